/*
 * One inventory from the container JSON: its id, an optional default ad, its DSP list and an
 * optional floor price.
 */
package io.pellelin.adsnetwork.models.container

import com.google.gson.annotations.SerializedName

data class Inventory(
        @SerializedName("id")
        val id: Int,
        @SerializedName("default_ads")
        val defaultAds: Ad?,
        @SerializedName("dsps")
        val platforms: List<DemandSidePlatform>?,
        @SerializedName("floor_price")
        val floorPrice: Float?)
