/*
 * Describes a container read from JSON with Gson. It holds its core details, its inventories, an
 * optional list of demand-side platforms and its capping rules. Extra descriptive strings are kept
 * in nullable body vars.
 */
package io.pellelin.adsnetwork.models.container

import com.google.gson.annotations.SerializedName

data class Container(
        @SerializedName("id")
        val id: Int,
        @SerializedName("core")
        val core: Core,
        @SerializedName("inventories")
        val inventories: List<Inventory>,
        @SerializedName("dsps")
        var platforms: List<DemandSidePlatform>?,
        @SerializedName("capping")
        var capping: Capping) {

    /**
     * This field has no annotation, so Gson uses the key "configurationID". Body vars like this
     * one are not part of the data-class equality.
     */
    var configurationID: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("publisher_id")
    var publisherId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * A nested value whose four string fields are all non-null vars, so they can be reassigned
     * after parsing.
     */
    data class Core(
            @SerializedName("url")
            var url: String,
            @SerializedName("type")
            var type: String,
            @SerializedName("name")
            var name: String,
            @SerializedName("domain")
            var domain: String)
}
