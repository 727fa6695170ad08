package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

// Geo Object
// This object encapsulates various methods for specifying a geographic location.

class Geo {
    // Latitude from -90.0 to +90.0, where negative is south.
    //  (Type: Float, Recommended)
    @SerializedName("lat")
    var latitude: Float = 0f

    // Longitude from -180.0 to +180.0, where negative is west.
    //  (Type: Float, Recommended)
    @SerializedName("lon")
    var longitude: Float = 0f

    // Source of location data; recommended when passing lat/lon.
    //  See Geo Type list to find available values.
    //  (Type: Integer, Optional)
    @SerializedName("type")
    var type: GeoType? = null

    // Estimated location accuracy in meters; recommended when lat/lon are specified and derived from a device's location services (i.e., type = 1).
    //  Note that this is the accuracy as reported from the device.
    //  Consult OS specific documentation (e.g., Android, iOS) for exact interpretation.
    //  (Type: Integer, Optional)
    @SerializedName("accuracy")
    var accuracy: Int? = null

    // Number of seconds since this geolocation fix was established.
    //  For example "60" refers to the geolocation of the device having been established one minute before the auction.
    //  (Type: Integer, Optional)
    @SerializedName("lastfix")
    var lastFix: Int? = null

    // Service or provider used to determine geolocation from IP address if applicable (i.e., type = 2).
    //  See IP Location Service list for available values.
    //  (Type: Integer, Optional)
    @SerializedName("ipservice")
    var ipService: IPLocationService? = null

    // Country code using ISO-3166-1-alpha-3.
    //  (Type: String, Recommended)
    @SerializedName("country")
    var country: String? = null

    // Region using ISO-3166-2; 2-letter state code if USA.
    //  (Type: String, Optional)
    @SerializedName("region")
    var region: String? = null

    // Region of a country using FIPS 10-4 notation.
    //  (Type: String, Optional)
    @SerializedName("regionfips104")
    var regionFIPS104: String? = null

    // Google metro code; similar to but not exactly Nielsen DMAs.
    //  (Type: String, Optional)
    @SerializedName("metro")
    var metro: String? = null

    // City using United Nations Code for Trade and Transport Locations.
    //  (Type: String, Optional)
    @SerializedName("city")
    var city: String? = null

    // ZIP or postal code.
    //  (Type: String, Optional)
    @SerializedName("zip")
    var zip: String? = null

    // Local time as the number +/- of minutes from UTC.
    //  (Type: Integer, Optional)
    @SerializedName("utcoffset")
    var localTime: Int? = null

    // Placeholder for exchange-specific extensions to OpenRTB.
    //  (Type: Object, Optional)
    @SerializedName("ext")
    var extension: Any? = null

    /**
     * These codes match the notes on the fields above. accuracy applies when type = 1 (GPS), and
     * ipservice applies when type = 2 (IP_ADDRESS). USER_PROVIDED takes neither field. value
     * carries the protocol code, starting at 1.
     */
    enum class GeoType(val value: Int) {
        // GPS/Location Services
        GPS(1),
        // IP Address
        IP_ADDRESS(2),
        // User provided (e.g., registration data)
        USER_PROVIDED(3)
    }

    /**
     * This only has meaning alongside GeoType.IP_ADDRESS, where it names the lookup provider.
     * value carries the protocol code from 1 to 4. The declaration order matches those codes, but
     * serializers should rely on value, not position.
     */
    enum class IPLocationService(val value: Int) {
        // IP2Location
        IP2LOCATION(1),
        // Neustar Quova
        NEUSTAR(2),
        // MaxMind
        MAXMIND(3),
        // NetAcuity
        NET_ACUITY(4)
    }
}
