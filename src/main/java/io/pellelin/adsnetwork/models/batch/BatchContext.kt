/*
 * Gathers app, device, OS, locale, screen and time zone details from the Android context once, at
 * construction, for a Batch's context block. The init block fills every field except writeKey and
 * adData, which stay null until a caller sets them.
 */
package io.pellelin.adsnetwork.models.batch

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.annotations.SerializedName
import io.pellelin.adsnetwork.internal.Exclude
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

@SuppressLint("HardwareIds")
data class BatchContext(@Exclude val context: Context) {
  @SerializedName("writeKey") var writeKey: String? = null
  @SerializedName("app") var app: App? = null
  @SerializedName("device") var device: Device? = null
  @SerializedName("os") var os: OS? = null
  @SerializedName("locale") var locale: String? = null
  @SerializedName("screen") var screen: Screen? = null
  @SerializedName("timezone") var timeZone: String? = null
  @SerializedName("adData") var adData: Any? = null

  init {
    // No catch here, so a NameNotFoundException propagates out of the constructor.
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
    val packageName = packageInfo.packageName
    val versionName = packageInfo.versionName
    // On API 28 and later this is the long version code, before that the int versionCode; build
    // holds its decimal text.
    val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
    val applicationLabel = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
    app = App(build = versionCode.toString(), name = applicationLabel, namespace = packageName, version = versionName)

    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    device = Device(
      id = androidId,
      manufacturer = Build.MANUFACTURER,
      model = Build.MODEL,
      name = Build.DEVICE,
      type = "Android"
    )

    os = OS(name = "Android", version = Build.VERSION.SDK_INT.toString())
    // Gives a readable name such as "English (United States)", not the language-country code used
    // in the user agent.
    locale = Locale.getDefault().displayName
    val displayMetrics = context.resources.displayMetrics
    val width = displayMetrics.widthPixels
    val height = displayMetrics.heightPixels
    val density = displayMetrics.density
    // Converts pixels to density-independent units and rounds them: 1080 px wide at density 2.625
    // gives 411.43, sent as "411".
    screen = Screen(width = (width / density).roundToInt().toString(), height = (height / density).roundToInt().toString())
    timeZone = TimeZone.getDefault().id
  }
}
