/*
 * Immutable publisher id and name; @field puts the annotation on the backing fields, which is
 * where Gson reads it.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

data class Publisher(
    @field: SerializedName("id")
    val id: String? = null,

    @field: SerializedName("name")
    val name: String? = null,
);
