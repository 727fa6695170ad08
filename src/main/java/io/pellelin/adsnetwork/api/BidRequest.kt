/*
 * A Gson model of an outgoing bid request, with each JSON key given by SerializedName. Only id is
 * set at construction; impressions, app, device and user stay null until assigned.
 */
package io.pellelin.adsnetwork.api

import com.google.gson.annotations.SerializedName
import io.pellelin.adsnetwork.models.bid.ApplicationInfo
import io.pellelin.adsnetwork.models.bid.Device
import io.pellelin.adsnetwork.models.bid.Impression
import io.pellelin.adsnetwork.models.bid.User

class BidRequest(@field:SerializedName("id") val id: String) {
    @SerializedName("imp")
    var impression: Array<Impression>? = null

    @SerializedName("app")
    var app: ApplicationInfo? = null

    @SerializedName("device")
    var device: Device? = null

    @SerializedName("user")
    var user: User? = null
}
