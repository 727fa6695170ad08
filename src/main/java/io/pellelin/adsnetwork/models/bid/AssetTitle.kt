/*
 * Models title assets: the request requires len, and the response carries text.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class AssetTitle {
    class Response(@field:SerializedName("text") val text: String) {
        @SerializedName("len")
        var length: Int? = null

        @SerializedName("ext")
        var extension: Any? = null
    }

    /**
     * length is a constructor argument, so every request states it.
     */
    class Request(@field:SerializedName("len") val length: Int) {
        @SerializedName("ext")
        var extension: Any? = null
    }
}
