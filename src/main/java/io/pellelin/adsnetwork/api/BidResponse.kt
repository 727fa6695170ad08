/*
 * A Gson model of a bid response; seatBids is null when seatbid is absent.
 */
package io.pellelin.adsnetwork.api

import com.google.gson.annotations.SerializedName
import io.pellelin.adsnetwork.models.bid.SeatBid

class BidResponse {
    @SerializedName("seatbid")
    var seatBids: List<SeatBid>? = null
}
