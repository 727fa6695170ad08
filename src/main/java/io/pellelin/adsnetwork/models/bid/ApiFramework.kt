package io.pellelin.adsnetwork.models.bid

/**
 * value holds the OpenRTB code, which starts at 1.
 */
enum class ApiFramework(val value: Int) {
    VPAID_1(1),
    VPAID_2(2),
    MRAID_1(3),
    ORMMA(4),
    MRAID_2(5),
    MRAID_3(6)
}
