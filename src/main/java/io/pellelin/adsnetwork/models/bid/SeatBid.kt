/*
 * Groups bids under one seat; the bid list is required at construction, while seat, group (default
 * 0) and ext are optional.
 */
package io.pellelin.adsnetwork.models.bid

import androidx.annotation.NonNull

import com.google.gson.annotations.SerializedName

class SeatBid(
    @SerializedName("bid")
    @NonNull
    val bids: List<Bid>
) {
    @SerializedName("seat")
    var seat: String? = null;
    @SerializedName("group")
    var group: Int = 0;
    @SerializedName("ext")
    var extension: Any? = null;
}
