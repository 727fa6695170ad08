package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * request holds the native ad request as a JSON string.
 */
class Native(@field:SerializedName("request") val request: String)
