/*
 * Holds screen width and height as strings, under matching JSON keys.
 */
package io.pellelin.adsnetwork.models.batch

import com.google.gson.annotations.SerializedName

data class Screen(
    @SerializedName("width")
    val width: String,
    @SerializedName("height")
    val height: String
)
