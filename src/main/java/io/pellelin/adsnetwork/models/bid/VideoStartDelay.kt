/*
 * Holds Int codes for Video.startDelay, where zero and the negative values mark generic positions.
 */
package io.pellelin.adsnetwork.models.bid

class VideoStartDelay {
    companion object {
        const val PRE_ROLL: Int = 0
        const val GENERIC_MID_ROLL: Int = -1
        const val GENERIC_POST_ROLL: Int = -2
        const val MID_ROL: Int = 4
    }
}
