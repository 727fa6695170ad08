package io.pellelin.adsnetwork.models.bid

/**
 * value holds the OpenRTB code, which starts at 0.
 */
enum class ConnectionType(val value: Int) {
    UNKNOWN(0),
    ETHERNET(1),
    WIFI(2),
    CELLULAR_UNKNOWN(3),
    CELLULAR_2G(4),
    CELLULAR_3G(5),
    CELLULAR_4G(6)
}
