/*
 * Describes the host app for a bid request using the Android package manager. The init block fills
 * bundle, version and name. The id, domain, store URL and publisher fields stay null until callers
 * set them. The companion builds instances through SingletonHolder from a Context.
 */
package io.pellelin.adsnetwork.models.bid

import android.content.Context
import android.content.pm.PackageManager

import com.google.gson.annotations.SerializedName

import io.pellelin.adsnetwork.internal.Pellelin
import io.pellelin.adsnetwork.internal.Exclude
import io.pellelin.adsnetwork.utils.SingletonHolder

class ApplicationInfo(@Exclude val context: Context){
    companion object : SingletonHolder<ApplicationInfo,Context>(::ApplicationInfo)
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("bundle")
    var bundle: String? = null
    @SerializedName("domain")
    var domain: String? = null
    @SerializedName("storeurl")
    var storeUrl: String? = null
    @SerializedName("ver")
    var version: String? = null
    @SerializedName("publisher")
    var publisher: Publisher? = null
    /**
     * Has no initializer, so Kotlin requires the init block to assign it, which happens as its
     * last step.
     */
    @SerializedName("ext")
    private val extension: Extension
    init {
        // getPackageInfo throws PackageManager.NameNotFoundException for an unknown package.
        // versionName may be null, which the nullable version field accepts.
        val packageInfo = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        bundle = packageInfo.packageName
        version = packageInfo.versionName
        val applicationInfo = context.applicationInfo
        name = context.packageManager.getApplicationLabel(applicationInfo).toString()
        extension = Extension()
    }

    class Extension{
        /**
         * Pellelin.instance is read once, when this Extension is constructed, and is serialized
         * under the "pellelin" key inside "ext".
         */
        @SerializedName("pellelin")
        val pellelin = Pellelin.instance
    }
}
