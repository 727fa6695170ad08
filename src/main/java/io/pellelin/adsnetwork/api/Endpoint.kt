package io.pellelin.adsnetwork.api

/**
 * One place a bid request is posted to: the container's core, or one of the inventory's DSPs.
 */
data class Endpoint(val id: String, val url: String, val type: String, val directDeal: Boolean = false)
