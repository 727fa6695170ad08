package io.pellelin.adsnetwork.models.bid

/**
 * value holds the OpenRTB code, which starts at 0.
 */
enum class AdPosition(val value: Int) {
    UNKNOWN(0),
    ABOVE_THE_FOLD(1),
    LOCKED(2),
    BELOW_THE_FOLD(3),
    HEADER(4),
    FOOTER(5),
    SIDEBAR(6),
    FULL_SCREEN(7)
}
