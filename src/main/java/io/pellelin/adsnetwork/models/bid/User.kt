/*
 * User profile fields mapped to JSON keys; every field is nullable except gender.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class User {
    enum class Gender(val value: Char) {
        MALE('M'),
        FEMALE('F'),
        OTHER('O'),
    }

    @SerializedName("id")
    var id: String? = null;
    @SerializedName("buyeruid")
    var buyerUID: String? = null;
    @SerializedName("yob")
    var yearOfBirth: Int? = null;
    /**
     * Stored as a bare Char rather than the enum, defaulting to Gender.OTHER's 'O'; assign
     * Gender.X.value to stay within M, F and O.
     */
    @SerializedName("gender")
    var gender: Char = Gender.OTHER.value;
    @SerializedName("keywords")
    var keywords: String? = null;
    @SerializedName("customdata")
    var customData: String? = null;
    @SerializedName("geo")
    var geo: Geo? = null;
    @SerializedName("data")
    var data: Data? = null;
    @SerializedName("ext")
    var extension: Any? = null;
}
