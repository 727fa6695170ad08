/*
 * Holds the same bid string values as BatchType, except bidWinner.
 */
package io.pellelin.adsnetwork.models.batch

enum class Event(val value: String) {
  BID_REQUEST(value = "bidRequest"),
  BID_RESPONSE(value = "bidResponse"),
  BID_ERROR(value = "bidError")
}
