/*
 * Request source details; each new instance gets a random UUID string as tid, and the code never
 * reassigns it afterward.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

import java.util.UUID

class Source() {
    @SerializedName("fd")
    var finalDecision: Int? = null;

    @SerializedName("tid")
    val transactionId: String = UUID.randomUUID().toString();

    @SerializedName("pchain")
    var paymentChainId: String? = null;
}
