/*
 * Holds the video part of a bid, which Gson maps to and from JSON through the snake-case keys in
 * each annotation. Only the MIME type list is required at construction. Every other field is a
 * nullable var that starts as null and is set afterwards. Several plain Int fields take the
 * constants defined in VideoPlacement, VideoLinearity and VideoStartDelay.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, fields left null are left out of the serialized JSON, so unset
 * options never appear in the output.
 */
class Video(
        @SerializedName(value = "mimes")
        val mimes: Array<String>) {

    @SerializedName(value = "minduration")
    var minDuration: Int? = null

    @SerializedName(value = "maxduration")
    var maxDuration: Int? = null

    @SerializedName(value = "protocols")
    var protocols: Array<Int>? = null

    @SerializedName(value = "w")
    var width: Int? = null

    @SerializedName(value = "h")
    var height: Int? = null

    /**
     * Takes VideoStartDelay's Int values, for example PRE_ROLL = 0.
     */
    @SerializedName(value = "startdelay")
    var startDelay: Int? = null

    /**
     * Takes VideoPlacement's Int values, for example FLOATING = 5.
     */
    @SerializedName(value = "placement")
    var placement: Int? = null

    /**
     * Takes VideoLinearity's Int values, for example OVERLAY = 2.
     */
    @SerializedName(value = "linearity")
    var linearity: Int? = null

    @SerializedName(value = "skip")
    var skip: Int? = null

    @SerializedName(value = "skipmin")
    var skipMin: Int? = null

    @SerializedName(value = "skipafter")
    var skipAfter: Int? = null

    @SerializedName(value = "sequence")
    var sequence: Int? = null

    @SerializedName(value = "battr")
    var attributes: Array<CreativeAttribute>? = null

    @SerializedName(value = "maxextended")
    var maxExtended: Int? = null

    @SerializedName(value = "minbitrate")
    var minBitrate: Int? = null

    @SerializedName(value = "maxbitrate")
    var maxBitrate: Int? = null

    @SerializedName(value = "boxingallowed")
    var boxingAllowed: Int? = null

    @SerializedName(value = "playbackmethod")
    var playbackMethod: Array<Int>? = null

    @SerializedName(value = "playbackend")
    var playbackEnd: Int? = null

    @SerializedName(value = "delivery")
    var deliveryMethod: Array<DeliveryMethod>? = null

    @SerializedName(value = "pos")
    var position: AdPosition? = null

    @SerializedName(value = "companionad")
    var companionAds: Array<Banner>? = null

    @SerializedName(value = "api")
    var apis: Array<ApiFramework>? = null

    @SerializedName(value = "companiontype")
    var companionTypes: Array<CompanionType>? = null

    /**
     * Because the field is typed Any, Gson reads a JSON object here as a map, an array as a list
     * and numbers as Double.
     */
    @SerializedName(value = "ext")
    var extension: Any? = null
}
