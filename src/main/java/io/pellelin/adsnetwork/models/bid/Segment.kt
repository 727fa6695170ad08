/*
 * A data segment with id, name and value strings, all nullable, plus an untyped ext.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Segment {
    @SerializedName("id")
    var id: String? = null;
    @SerializedName("name")
    var name: String? = null;
    @SerializedName("value")
    var value: String? = null;
    @SerializedName("ext")
    var extension: Any? = null;
}
