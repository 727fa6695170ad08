/*
 * Gson model for one tracked event, carrying the write key, anonymous ID, message ID, type, name
 * and timestamp.
 */
package io.pellelin.adsnetwork.models.batch

import com.google.gson.annotations.SerializedName

data class Batch(
  @SerializedName("writeKey") val writeKey: String,
  @SerializedName("anonymousId") val anonymousID: String,
  @SerializedName("messageId") val messageId: String,
  @SerializedName("type") val type: String,
  @SerializedName("name") val name: String,
  @SerializedName("timestamp") val timestamp: String,
) {

  /**
   * Starts null and is assigned after construction, so Gson leaves it out by default until it is
   * set.
   */
  @SerializedName("context")
  var context: BatchContext? = null
}
