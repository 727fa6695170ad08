/*
 * Holds plain Int codes that fit Int fields such as Video.linearity.
 */
package io.pellelin.adsnetwork.models.bid

class VideoLinearity {
    companion object {
        const val IN_STREAM: Int = 1
        const val OVERLAY: Int = 2
    }
}
