package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

// Data Object
// This object can be used by either an exchange or a DSP.  It is used to provide user data in real-time buyer options.
//  Data is a collection of Segments.  Useful data can consist of segments from multiple data providers in an array of segments.
//  Providers should split data into separate objects to avoid conflating data from different sources.
//  The characteristics of a segment and potential value depend on what type of segment it is.

class Data {

    // A unique ID for the data provider.
    //  (Type: String, Recommended)
    @SerializedName("id")
    var id: String? = null

    // The name of the data provider.
    //  (Type: String, Recommended)
    @SerializedName("name")
    var name: String? = null

    // An array of Segment objects that contain the actual data values.
    //  (Type: Object Array)
    @SerializedName("segment")
    var segment: Array<Segment>? = null

    // Placeholder for exchange-specific extensions to OpenRTB.
    //  (Type: Object, Optional)
    @SerializedName("ext")
    var extension: Any? = null
}
