/*
 * Pairs two companion kinds with Ints; Gson writes them by name, not by value.
 */
package io.pellelin.adsnetwork.models.bid

enum class VideoCompanion(val value: Int) {
    CONCURRENT(0),
    END_CARD(1)
}
