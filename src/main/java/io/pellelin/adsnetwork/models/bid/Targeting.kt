/*
 * Holds targeting key values as nullable strings, each plain key paired with a PelleLin variant;
 * unlike the other models here, no field carries a SerializedName annotation.
 */
package io.pellelin.adsnetwork.models.bid

import androidx.annotation.NonNull

import org.json.JSONException
import org.json.JSONObject

class Targeting {
    var pb: String? = null;
    var deal: String? = null;
    var env: String? = null;
    var cacheId: String? = null;
    var bidder: String? = null;
    var bidderPelleLin: String? = null;
    var dealPelleLin: String? = null;
    var envPelleLin: String? = null;
    var uuidPelleLin: String? = null;
    var cachePath: String? = null;
    var cacheHost: String? = null;
    var cachePathPelleLin: String? = null;
    var pbPelleLin: String? = null;
    var cacheIdPelleLin: String? = null;
    var uuid: String? = null;
    var cacheHostPelleLin: String? = null;

    @NonNull
    @Throws(JSONException::class)
    private fun toJsonObject(): JSONObject {
        return JSONObject();
    }

    /**
     * Builds the string by calling toString on toJsonObject's result, so the output holds exactly
     * what toJsonObject puts in, and any JSONException passes to the caller.
     */
    @NonNull
    @Throws(JSONException::class)
    fun toJsonString(): String {
        return toJsonObject().toString();
    }
}
