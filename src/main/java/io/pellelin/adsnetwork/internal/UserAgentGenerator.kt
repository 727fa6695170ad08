/*
 * Builds a user agent string from the host app's package name and version, the SDK version, and
 * the Android release, locale, model and build ID. The package info getter asks the package
 * manager again on every read, so each userAgent read makes two lookups.
 */
package io.pellelin.adsnetwork.internal

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

class UserAgentGenerator(private val context: Context) {

    private val packageInfo: PackageInfo?
        get() {
            try {
                return context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_META_DATA
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // A NameNotFoundException is rethrown unchecked, so a userAgent read fails with a
                // RuntimeException instead of falling back to the default name.
                throw RuntimeException(e)
            }

        }

    val userAgent: String
        get() {
            // The value comes from platform fields. For example: "com.example.app/1.2
            // PellelinAdsNetworkSDK/3.0 (Linux; U; Android 13; en-US; Pixel 7 Build/TQ3A)". If the
            // locale has no country, it reads "en-".
            return String.format(
                "%s/%s PellelinAdsNetworkSDK/%s (Linux; U; Android %s; %s-%s; %s Build/%s)",
                packageInfo?.packageName ?: DEFAULT_PACKAGE_NAME,
                packageInfo?.versionName ?: DEFAULT_VERSION_NAME,
                Pellelin.instance.version,
                Build.VERSION.RELEASE,
                Locale.getDefault().language,
                Locale.getDefault().country,
                Build.MODEL,
                Build.ID
            )
        }


    companion object {

        private val DEFAULT_PACKAGE_NAME = "UNKNOWN"

        private val DEFAULT_VERSION_NAME = "UNKNOWN"

    }

}
