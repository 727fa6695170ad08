/*
 * Reads the container id from the app's manifest meta-data and wraps it in an SdkConfiguration,
 * returning null when the key is absent or any lookup step throws.
 */
package io.pellelin.adsnetwork.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * Key looked up in the application's meta-data bundle.
 */
private const val CONTAINER_ID = "io.pellelin.adsnetwork.CONTAINER_ID"

internal class SdkConfigurationParser {
  fun parse(context: Context): SdkConfiguration? {
    // Any failure, such as a null metaData rejected by the non-null Bundle type below, becomes a
    // null result through getOrNull.
    return runCatching {
      val packageManager: PackageManager = context.packageManager
      val packageName: String = context.packageName
      // Without GET_META_DATA, metaData is not filled in.
      val appInfo = packageManager.getApplicationInfo(
        packageName,
        PackageManager.GET_META_DATA
      )
      val metadata: Bundle = appInfo.metaData

      // A missing key, or one holding a non-string value, gives null here and so no configuration.
      metadata.getString(CONTAINER_ID)?.let { containerId ->
        SdkConfiguration(containerId)
      }
    }.getOrNull()
  }
}
