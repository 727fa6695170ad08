/*
 * Gson model for the host app: version code, label, package namespace and an optional version
 * name.
 */
package io.pellelin.adsnetwork.models.batch

import com.google.gson.annotations.SerializedName

data class App(
  @SerializedName("build") val build: String,
  @SerializedName("name") val name: String,
  @SerializedName("namespace") val namespace: String,
  @SerializedName("version") val version: String?
)
