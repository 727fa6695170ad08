/*
 * Pairs each volume mode with an Int; Gson writes the constant name.
 */
package io.pellelin.adsnetwork.models.bid

enum class VolumeMode(val value: Int) {
    NONE(0),
    AVERAGE(1),
    PEAK(2),
    LOUDNESS(3),
    CUSTOM(4)
}
