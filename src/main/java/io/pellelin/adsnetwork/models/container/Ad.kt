/*
 * Wraps an ad id and the bid response that Gson reads from the bid_info key.
 */
package io.pellelin.adsnetwork.models.container

import com.google.gson.annotations.SerializedName

import io.pellelin.adsnetwork.api.BidResponse

data class Ad(
        val id: String) {

    /**
     * This is a body property, so the data-class equals and hashCode compare only the id.
     */
    @SerializedName("bid_info")
    var bid: BidResponse? = null
}
