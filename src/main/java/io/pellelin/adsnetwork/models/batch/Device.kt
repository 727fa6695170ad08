/*
 * Gson model for the device block: Android ID, manufacturer, model, device name and a fixed type
 * label.
 */
package io.pellelin.adsnetwork.models.batch

import com.google.gson.annotations.SerializedName

data class Device(
  @SerializedName("id") val id: String,
  @SerializedName("manufacturer") val manufacturer: String,
  @SerializedName("model") val model: String,
  @SerializedName("name") val name: String,
  @SerializedName("type") val type: String
)
