package io.pellelin.adsnetwork.models.bid

/**
 * value holds the protocol code, which starts at 1. Send value, not ordinal, because ordinal
 * starts at 0.
 */
enum class FeedType(val value: Int) {
    // Music Service
    MUSIC_SERVICE(1),
    // Broadcast
    BROADCAST(2),
    // Podcast
    PODCAST(3)
}
