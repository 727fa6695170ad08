package io.pellelin.adsnetwork.ads

/**
 * Width and height in dp. The order matches the acAdSize enum of attrs.xml.
 */
enum class AdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    MEDIUM_RECTANGLE(300, 250),
    VIDEO(640, 360)
}
