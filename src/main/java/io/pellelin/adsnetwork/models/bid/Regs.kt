/*
 * Regulation flags: a nullable coppa integer plus an untyped ext for arbitrary JSON.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Regs {
    @SerializedName("coppa")
    var coppa: Int? = null;
    @SerializedName("ext")
    var extension: Any? = null;
}
