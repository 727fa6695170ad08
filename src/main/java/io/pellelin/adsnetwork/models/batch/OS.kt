/*
 * Carries the operating system name and version under matching JSON keys.
 */
package io.pellelin.adsnetwork.models.batch

import com.google.gson.annotations.SerializedName

data class OS(
    @SerializedName("name")
    val name: String,
    @SerializedName("version")
    val version: String
)
