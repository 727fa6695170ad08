package io.pellelin.adsnetwork.models.bid

/**
 * value holds the OpenRTB code, which starts at 1.
 */
enum class CompanionType(val value: Int) {
    STATIC_RESOURCE(1),
    HTML_RESOURCE(2),
    IFRAME_RESOURCE(3)
}
