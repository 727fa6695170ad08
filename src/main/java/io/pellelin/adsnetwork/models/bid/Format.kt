package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

// Format Object
// This object represents an allowed size (i.e., height and width combination) or Flex Ad.
//  Typically, in the Banner or Video objects, there will be an array of Format objects,
//  where any or all will be appropriate for the bid response.

class Format {

    // Width in device independent pixels (DIPS).
    //  Recommended if no "wratio" and "hratio" are present.
    //  (Type: Integer, Recommended)
    @SerializedName("w")
    var width: Int? = null

    // Height in device independent pixels (DIPS).
    //  Recommended if no "wratio" and "hratio" are present.
    //  (Type: Integer, Recommended)
    @SerializedName("h")
    var height: Int? = null

    // Relative width when expressing size as a ratio.
    //  (Type: Integer, Recommended)
    @SerializedName("wratio")
    var widthRatio: Int? = null

    // Relative height when expressing size as a ratio.
    //  (Type: Integer, Recommended)
    @SerializedName("hratio")
    var heightRatio: Int? = null

    // The minimum width in device independent pixels (DIPS) at which the ad will be displayed the size is expressed as a ratio.
    //  (Type: Integer, Optional)
    @SerializedName("wmin")
    var widthMin: Int? = null

    // Placeholder for exchange-specific extensions to OpenRTB.
    //  (Type: Object, Optional)
    @SerializedName("ext")
    var extension: Any? = null
}
