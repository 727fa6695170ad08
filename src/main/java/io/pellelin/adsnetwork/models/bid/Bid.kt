/*
 * One bid, with id and price fixed at construction; the adm markup may be null.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Bid(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("price")
    val price: Float
) {
    @SerializedName("adm")
    var adMarkup: String? = null
}
