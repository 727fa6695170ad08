/*
 * The banner part of an impression; its accepted sizes serialize as format.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Banner {
    @SerializedName("format")
    var formats: Array<Format>? = null
}
