package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

// EventTracker Object
// This object helps to define the type of tracker pixels and tag which can be attributed to an event.
//  You can pick one or more methods for notifying when an event occurs.

class EventTracker(eventType: Int, methods: Array<Int>) {

    // Defines the type of event for notification - Refer to EventTracker/EventType list for available values.
    //  (Type: Integer, Required)
    @SerializedName("event")
    private val eventType: Int = eventType

    // Defines the method of notification - Refer to EventTracker/Methods list for available values.
    //  (Type: Integer, Required)
    @SerializedName("methods")
    private val methods: Array<Int> = methods

    // Placeholder for exchange-specific extensions to OpenRTB.
    //  (Type: Object, Optional)
    @SerializedName("ext")
    var extension: Any? = null

    // Event Type list
    class EventType {
        /**
         * These are plain Int constants rather than an enum because the constructor takes a raw
         * Int. Any other number is passed on unchecked. The values are 1 to 4 as listed.
         */
        companion object {
            // Impression
            const val IMPRESSION = 1

            // Viewable MRC 50%
            const val VIEWABLE_MRC_50 = 2

            // Viewable MRC 100%
            const val VIEWABLE_MRC_100 = 3

            // VIewable Video 50% - IAB/MRC
            const val VIEWABLE_VIDEO_50 = 4
        }
    }

    // Event Tracking Method
    class EventMethod {
        /**
         * These fill the methods array. One tracker can ask for several methods, for example
         * arrayOf(IMAGE, JAVASCRIPT).
         */
        companion object {
            // Image
            const val IMAGE = 1

            // JavaScript
            const val JAVASCRIPT = 2
        }
    }
}
