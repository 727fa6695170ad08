/*
 * A native video asset: a response gives its VAST tag, and a request lists the accepted MIME
 * types.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class AssetVideo {
    class Response(@field:SerializedName("vasttag") val vastTag: String)

    class Request(@field:SerializedName("mimes") val mimes: Array<String>)
}
