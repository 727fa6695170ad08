/*
 * Capping settings read from JSON. The blacklist flag is kept as an Int, and there is one Int each
 * for second, minute, hour and day, all required in the constructor.
 */
package io.pellelin.adsnetwork.models.container

import com.google.gson.annotations.SerializedName

data class Capping(
        @SerializedName("blacklist")
        val isBlacklist: Int,
        @SerializedName("second")
        val second: Int,
        @SerializedName("minute")
        val minute: Int,
        @SerializedName("hour")
        val hour: Int,
        @SerializedName("day")
        val day: Int
)
