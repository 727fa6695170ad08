/*
 * Names the bid lifecycle stages, each tied to the string value it carries.
 */
package io.pellelin.adsnetwork.models.batch

enum class BatchType(val value: String) {
  BID_REQUEST(value = "bidRequest"),
  BID_RESPONSE(value = "bidResponse"),
  BID_ERROR(value = "bidError"),
  BID_WINNER(value = "bidWinner")
}
