package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * id is the only constructor argument and cannot change afterwards. Every other field is optional.
 * An untouched deal has a floor of 0 in USD with no auction-type override and no seat or domain
 * restriction. bidFloor is an Int, so the floor can only be a whole number of CPM units.
 */
class Deal(id: String) {

    // A unique identifier for the direct deal.
    @SerializedName("id")
    val id: String = id

    // Minimum bid for this impression expressed in CPM.
    //  (Type: Integer, Recommended)
    @SerializedName("bidfloor")
    var bidFloor: Int = 0

    // Optional currency, specified as ISO-4217 alphabetic codes - if set, overrides that of the containing bid request. It is recommended that bidders specify their bid currency in the response.
    //  (Type: String, Optional)
    @SerializedName("bidfloorcur")
    var bidFloorCurrency: String = "USD"

    // Optional override of the overall auction type of the bid request, where 1 = First Price, 2 = Second Price Plus, 3 = the value passed in bidfloor is the agreed upon deal price.
    //  Additional auction types can be defined by the exchange.
    //  (Type: Integer, Optional)
    @SerializedName("at")
    var at: Int? = null

    // Whitelist of buyer seats (e.g., advertisers, agencies) allowed to bid on this deal.  IDs of seats and the buyer's customers to which they refer should be exchanged a priori.
    //  No other advertisers may bid on the deal.
    //  (Type: String Array, Optional)
    @SerializedName("wseat")
    var whiteListSeatIDs: Array<String>? = null

    // Array of advertiser domains allowed to bid on this deal.
    //  Refer to the AdCOM Category list for domain taxonomies.
    //  No other advertisers may bid on the deal.
    //  (Type: String Array, Optional)
    @SerializedName("wadomain")
    var advertiserDomains: Array<String>? = null

    // Placeholder for exchange-specific extensions to OpenRTB.
    //  (Type: Object, Optional)
    @SerializedName("ext")
    var extension: Any? = null
}
