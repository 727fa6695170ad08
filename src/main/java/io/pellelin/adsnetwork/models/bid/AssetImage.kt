/*
 * Models image assets. Type gives code 1 for icon and 3 for main. Response carries the returned
 * url with optional type and size. Request asks by exact and minimum width and height plus
 * accepted MIME types.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class AssetImage {
    class Type {
        companion object {
            const val ICON = 1
            const val MAIN = 3
        }
    }

    class Response(@field:SerializedName("url") val url: String) {
        @SerializedName("type")
        var type: Int? = null

        @SerializedName("w")
        var width: Int? = null

        @SerializedName("h")
        var height: Int? = null

        @SerializedName("ext")
        var extension: Any? = null
    }

    /**
     * Every field starts null, and Gson skips nulls by default, so only the constraints that are
     * set get sent.
     */
    class Request {
        @SerializedName("type")
        var type: Int? = null

        @SerializedName("w")
        var width: Int? = null

        @SerializedName("wmin")
        var minWidth: Int? = null

        @SerializedName("h")
        var height: Int? = null

        @SerializedName("hmin")
        var minHeight: Int? = null

        @SerializedName("mimes")
        var mimes: Array<String>? = null

        @SerializedName("ext")
        var extension: Any? = null
    }
}
