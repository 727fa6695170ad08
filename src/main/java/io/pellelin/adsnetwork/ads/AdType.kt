/*
 * The three kinds of ad a request is made for.
 */
package io.pellelin.adsnetwork.ads

enum class AdType {
    BANNER,
    VIDEO,
    NATIVE
}
