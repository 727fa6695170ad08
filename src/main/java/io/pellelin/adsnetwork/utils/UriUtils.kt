/*
 * Uri helpers: buildUri parses the string as given, and appendQueryParams returns a new Uri with
 * each map entry appended as an encoded query parameter.
 */
package io.pellelin.adsnetwork.utils

import android.net.Uri

object UriUtils {
    fun buildUri(url: String): Uri = Uri.parse(url)

    fun appendQueryParams(uri: Uri, queryParams: Map<String, String>): Uri =
        uri.buildUpon().apply {
            queryParams.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build()
}
