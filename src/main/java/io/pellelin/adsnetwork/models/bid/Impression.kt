/*
 * One impression in a bid request. banner, video and native are each nullable and serialize under
 * their own keys. ext holds prebid data and a pellelinads block that names the container and the
 * inventory by id and carries header bids.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Impression(@field:SerializedName("id") val id: String) {
    @SerializedName("banner")
    var banner: Banner? = null

    @SerializedName("video")
    var video: Video? = null

    @SerializedName("native")
    var native: Native? = null

    @SerializedName("ext")
    var extension: Extension? = null

    class Extension {
        @SerializedName("prebid")
        var preBid: PreBid? = null

        @SerializedName("pellelinads")
        var pellelinAds: PelleLinAd? = null

        class PelleLinAd {
            @SerializedName("containerid")
            var containerId: Int? = null

            @SerializedName("inventoryid")
            var inventoryId: Int? = null

            @SerializedName("headerbids")
            var headerBids: List<Any>? = null
        }
    }
}
