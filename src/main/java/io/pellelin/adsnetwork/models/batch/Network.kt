/*
 * Holds cellular and wifi network descriptions, both as plain strings.
 */
package io.pellelin.adsnetwork.models.batch

data class Network(
    val cellular: String,
    val wifi: String
)
