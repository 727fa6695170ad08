package io.pellelin.adsnetwork.models.bid

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import com.google.gson.annotations.SerializedName
import io.pellelin.adsnetwork.internal.Exclude
import io.pellelin.adsnetwork.utils.SingletonHolder
import kotlin.math.roundToInt

// Device Object
// This object provides information pertaining to the device through which the user is interacting.
//  Device information includes its hardware, platform, location, and carrier data.
//  The device can refer to a mobile handset, a desktop computer, set top box, or other digital device.

data class Device(@Exclude val context: Context) {
    /**
     * The companion hands the Device constructor to SingletonHolder, which takes a Context.
     * Because Device is a data class whose only constructor property is context, equals, hashCode
     * and toString look only at context, not at the fields read from the device.
     */
    companion object : SingletonHolder<Device, Context>(::Device)

    // Browser user agent string.
    //  (Type: String, Optional)
    @SerializedName("ua")
    private val userAgent: String

    // Information about the device's location like Lat/Lon, type, and service.
    //  (Type: Object, Optional)
    @SerializedName("geo")
    private var geo: Geo? = null

    // Standard "Do Not Track" flag as set in the header by the browser, where 0 = tracking is unrestricted, 1 = do not track.
    //  (Type: Integer, Optional)
    @SerializedName("dnt")
    private var doNotTrack: Int? = null

    // "Limit Ad Tracking" signal commercially endorsed (e.g., iOS, Android), where 0 = tracking is unrestricted, 1 = tracking must be limited per commercial guidelines.
    //  (Type: Integer, Recommended)
    @SerializedName("lmt")
    var limitAdTracking: Int = 0

    // IPv4 address closest to device.
    //  (Type: String, Optional)
    @SerializedName("ip")
    var ip: String? = null

    // IPv6 address closest to device.
    //  (Type: String, Optional)
    @SerializedName("ipv6")
    var ipV6: String? = null

    // The general type of device.
    //  Refer to Device.Type for available values.
    //  (Type: Integer, Recommended)
    @SerializedName("devicetype")
    var deviceType: Int = 0

    // Device make (e.g., "Apple").
    //  (Type: String, Recommended)
    @SerializedName("make")
    private val make: String

    // Device model (e.g., "iPhone").
    //  (Type: String, Recommended)
    @SerializedName("model")
    private val model: String

    // Device operating system (e.g., "iOS").
    //  (Type: String, Recommended)
    @SerializedName("os")
    private val osName: String

    // Device operating system version (e.g., "3.1.2").
    //  (Type: String, Recommended)
    @SerializedName("osv")
    private val osVersion: String

    // Hardware version of the device (e.g., "5S" for iPhone 5S).
    //  (Type: String, Optional)
    @SerializedName("hwv")
    private val hardwareVersion: String

    // Height of the screen in device independent pixels.
    //  (Type: Integer, Recommended)
    @SerializedName("h")
    private val height: Int

    // Width of the screen in device independent pixels.
    //  (Type: Integer, Recommended)
    @SerializedName("w")
    private val width: Int

    // Screen density in dots per inch.
    //  (Type: Integer, Optional)
    @SerializedName("ppi")
    private val ppi: Int

    // The ratio of physical pixels to device independent pixels.
    //  (Type: Float, Optional)
    @SerializedName("pxratio")
    private val pixelRatio: Float

    // Support for JavaScript, where 0 = no, 1 = yes.
    //  (Type: Integer, Optional)
    @SerializedName("js")
    private val supportJS: Int

    // Indicates if the geolocation API will be available to JavaScript code running in the banner, where 0 = no, 1 = yes.
    //  (Type: Integer, Optional)
    @SerializedName("geofetch")
    private var geoFetch: Int? = null

    // Version of Flash supported by the browser.
    //  (Type: String, Optional)
    @SerializedName("flashver")
    private var flashVersion: String? = null

    // Browser language using ISO-639-1-alpha-2.
    //  (Type: String, Optional)
    @SerializedName("language")
    private var language: String? = null

    // Carrier or ISP (e.g., "VERIZON") using exchange curated string names which should be published to bidders a priori.
    //  (Type: String, Optional)
    @SerializedName("carrier")
    private var carrier: String? = null

    // Mobile carrier as the concatenated MCC-MNC code (e.g., "310-005").
    //  Note that the dash between the MCC and MNC parts is required to remove parsing ambiguity.
    //  (Type: String, Optional)
    @SerializedName("mccmnc")
    private var mccmnc: String? = null

    // Network connection type.
    //  Refer to ConnectionType for available values.
    //  (Type: Integer, Optional)
    @SerializedName("connectiontype")
    var connectionType: Int = 0

    // ID sanctioned for advertiser use in the clear (i.e., not hashed or encoded) according to the de-facto industry standard (e.g., Apple IFA, Android ID, Windows Advertising ID, etc.).
    //  If the ID is available but the method for its determination is not specified, exchanges may choose to override the default.
    //  (Type: String, Recommended)
    @SerializedName("ifa")
    var idForAdvertiser: String

    // SHA1 hashed device ID; IMEI when available, else Android ID.
    //  (Type: String, Optional)
    @SerializedName("didsha1")
    var deviceIDSHA1: String? = null

    // MD5 hashed device ID; IMEI when available, else Android ID.
    //  (Type: String, Optional)
    @SerializedName("didmd5")
    var deviceIDMD5: String? = null

    // SHA1 hashed platform-specific ID (e.g., Android ID or iOS vendor ID for apps).
    //  Not interchangeable with the didsha1 field, but may be mapped by the bidder.
    //  (Type: String, Optional)
    @SerializedName("dpidsha1")
    var devicePlatformSHA1: String? = null

    // MD5 hashed platform-specific ID (e.g., Android ID or UDID for iOS apps).
    //  Not interchangeable with the didmd5 field, but may be mapped by the bidder.
    //  (Type: String, Optional)
    @SerializedName("dpidmd5")
    var devicePlatformMD5: String? = null

    // SHA1 hashed MAC address of the device.
    //  (Type: String, Optional)
    @SerializedName("macsha1")
    var macAddressSHA1: String? = null

    // MD5 hashed MAC address of the device.
    //  (Type: String, Optional)
    @SerializedName("macmd5")
    var macAddressMD5: String? = null

    // Placeholder for exchange-specific extensions to OpenRTB.
    //  (Type: Object, Optional)
    @SerializedName("ext")
    var extension: Any? = null

    /**
     * Every val declared without an initializer must be assigned exactly once in this block. A new
     * val field has to be set here or the class will not compile.
     */
    init {
        // This is the default WebView user agent, so the ua matches what web content in this app
        // sends.
        this.userAgent = WebSettings.getDefaultUserAgent(context)
        // deviceType is always PHONE here, whatever the hardware is. It is a var, so it can be
        // changed after construction.
        this.deviceType = Type.PHONE.value
        this.make = Build.BRAND
        this.model = Build.MODEL

        // The OS name is fixed because this code only runs on Android. The version comes from
        // Build.
        this.osName = "Android"
        // RELEASE is the user-visible version string, such as "13", not the numeric API level.
        this.osVersion = Build.VERSION.RELEASE
        // HARDWARE is the board or kernel hardware name, not the retail model name.
        this.hardwareVersion = Build.HARDWARE
        this.supportJS = 1

        // The connection type starts as ETHERNET, whatever the real network is. Like deviceType,
        // it is a var that callers may overwrite.
        this.connectionType = ConnectionType.ETHERNET.value
        this.idForAdvertiser = "00000000-0000-0000-0000-000000000000"

        // Screen values come from displayMetrics once, when the object is built. A later rotation
        // or display change is not reflected.
        val resources = this.context.resources
        val metrics = resources.displayMetrics
        // Width and height are converted from physical pixels to device independent pixels.
        // For example, 1080 px / 2.625 = 411.43, which rounds to 411. A height of 2340 px
        // gives 891.
        this.width = (metrics.widthPixels / metrics.density).roundToInt()
        this.height = (metrics.heightPixels / metrics.density).roundToInt()
        // densityDpi is density × 160. For example, a density of 2.625 gives 420 ppi.
        this.ppi = metrics.densityDpi
        // pixelRatio is the unrounded density, so it agrees with the division used above.
        this.pixelRatio = metrics.density
    }

    /**
     * This is recomputed on every read from fields that are set only in init, so repeated reads
     * give the same text.
     */
    val stringPresentation: String
        get() {
            return "UserAgent: $userAgent / OS: $osName / OS Version: $osVersion / " +
                    "Model: $model / Make: $make / Hardware: $hardwareVersion / " +
                    "Width: $width / Height: $height / PixelRatio: $pixelRatio / PPI: $ppi"
        }

    // Device Type list
    enum class Type(val value: Int) {
        // Mobile or Tablet
        MOBILE_OR_TABLET(1),

        // Personal Computer
        PERSONAL_COMPUTER(2),

        // Connected TV
        CONNECTED_TV(3),

        // Phone
        PHONE(4),

        // Tablet
        TABLET(5),

        // Connected Device (Including IOT Devices)
        CONNECTED_DEVICE(6),

        // Set Top Box
        SET_TOP_BOX(7)
    }
}
