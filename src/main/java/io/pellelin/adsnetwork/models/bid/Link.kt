/*
 * A link whose URL serializes under the key url.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Link(@field:SerializedName("url") val url: String)
