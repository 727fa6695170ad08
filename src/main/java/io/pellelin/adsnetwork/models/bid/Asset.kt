/*
 * Pairs the request and response forms of one native asset. Each has an id, a required flag, and
 * optional title, image, video and data parts typed to the matching Request or Response class.
 * Only the response adds a link.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Asset {
    class Response {
        @SerializedName("id")
        var id: Int? = null

        /**
         * Defaults to 0 and serializes as a JSON number, not a boolean.
         */
        @SerializedName("required")
        var required = 0

        @SerializedName("title")
        var title: AssetTitle.Response? = null

        @SerializedName("img")
        var image: AssetImage.Response? = null

        @SerializedName("video")
        var video: AssetVideo.Response? = null

        @SerializedName("data")
        var data: AssetData.Response? = null

        @SerializedName("link")
        var link: Link? = null

        /**
         * Typed Any, so any JSON shape under "ext" can be read; Gson maps objects and arrays to
         * its default map and list types.
         */
        @SerializedName("ext")
        var extension: Any? = null
    }

    class Request {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("required")
        var required = 0

        @SerializedName("title")
        var title: AssetTitle.Request? = null

        @SerializedName("img")
        var image: AssetImage.Request? = null

        @SerializedName("video")
        var video: AssetVideo.Request? = null

        @SerializedName("data")
        var data: AssetData.Request? = null

        @SerializedName("ext")
        var extension: Any? = null
    }
}
