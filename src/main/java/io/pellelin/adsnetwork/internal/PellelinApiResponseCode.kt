/*
 * Outcome codes of a service call; only SUCCESS makes isSuccess true.
 */
package io.pellelin.adsnetwork.internal

enum class PellelinApiResponseCode {
    SUCCESS,
    NETWORK_ERROR,
    SERVER_ERROR,
    INTERNAL_ERROR
}
