package io.pellelin.adsnetwork.models.container

import com.google.gson.annotations.SerializedName

/**
 * In an inventory's list, url is filled in from the container's DSP of the same id.
 */
data class DemandSidePlatform(
        @SerializedName("id")
        val id: String,
        @SerializedName("url")
        var url: String?,
        @SerializedName("direct_deal")
        val directDeal: Int)
