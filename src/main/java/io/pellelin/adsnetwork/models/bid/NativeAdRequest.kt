/*
 * Wraps the requested native assets under the JSON key assets.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class NativeAdRequest(@field:SerializedName("assets") val assets: Array<Asset.Request>)
