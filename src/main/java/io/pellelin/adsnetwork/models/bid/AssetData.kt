/*
 * Models data assets. Type lists integer codes 1 to 12 for the type field, Response carries the
 * returned value string, and Request names a type and len.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class AssetData {
    class Type {
        companion object {
            const val SPONSORED = 1
            const val DESCRIPTION = 2
            const val RATING = 3
            const val SOCIAL_LIKES = 4
            const val DOWNLOADS = 5
            const val PRICE = 6
            const val SEAL_PRICE = 7
            const val PHONE_NUMBER = 8
            const val ADDRESS = 9
            const val ADDITIONAL_DESCRIPTIVE = 10
            const val DISPLAY_URL = 11
            const val CTA_DESCRIPTION = 12
        }
    }

    /**
     * Gson builds this class without running its constructor, so a missing "value" leaves it null
     * despite the non-null type, and type and length become null rather than 0.
     */
    class Response(@field:SerializedName("value") val value: String) {
        @SerializedName("type")
        var type: Int? = 0

        @SerializedName("len")
        var length: Int? = 0

        @SerializedName("ext")
        var extension: Any? = null
    }

    /**
     * Has a no-arg constructor, so type and length start at 0 and are sent as 0 unless set.
     */
    class Request {
        @SerializedName("type")
        var type: Int? = 0

        @SerializedName("len")
        var length: Int? = 0

        @SerializedName("ext")
        var extension: Any? = null
    }
}
