/*
 * Holds the SDK version string, serialized as version, through one shared instance.
 */
package io.pellelin.adsnetwork.internal

import com.google.gson.annotations.SerializedName

class Pellelin private constructor() {
    @SerializedName("version")
    val version: String = SDK_VERSION

    companion object {
        private const val SDK_VERSION = "1.0.0"
        val instance = Pellelin()
    }
}
