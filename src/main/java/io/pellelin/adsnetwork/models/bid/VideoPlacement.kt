/*
 * Holds plain Int placement codes that can be assigned directly to the Int field Video.placement.
 */
package io.pellelin.adsnetwork.models.bid

class VideoPlacement {
    companion object {
        const val IN_STREAM: Int = 1
        const val IN_BANNER: Int = 2
        const val IN_ARTICLE: Int = 3
        const val IN_FEED: Int = 4
        const val FLOATING: Int = 5
    }
}
