/*
 * Enumerates three delivery methods, each paired with an integer code, STREAMING 1 through
 * DOWNLOAD 3.
 */
package io.pellelin.adsnetwork.models.bid

enum class DeliveryMethod(val value: Int) {
    // Streaming
    STREAMING(1),
    // Progressive
    PROGRESSIVE(2),
    // Download
    DOWNLOAD(3)
}
