/*
 * Models bid metadata as Gson-mapped JSON: a bid type and id, advertiser metadata, cache locations
 * and targeting values. Nested Cache, Meta and StoredRequest classes map the inner JSON objects,
 * and every top-level field is nullable, so absent keys leave null rather than failing.
 */
package io.pellelin.adsnetwork.models.bid

import com.google.gson.annotations.SerializedName

class PreBid {
    class Cache {
        @SerializedName("key")
        var key: String = "";
        @SerializedName("url")
        var url: String = "";
        @SerializedName("bids")
        var bids: BidCacheInfo? = null;

        class BidCacheInfo {
            @SerializedName("url")
            var url: String? = null;
            @SerializedName("cacheId")
            var cacheId: String? = null;
        }
    }

    class Meta {
        @SerializedName("advertiserId")
        var advertiserId: Int? = null;
    }

    class StoredRequest {
        @SerializedName("id")
        private var id: String? = null;
    }

    @SerializedName("type")
    var type: String? = null;
    @SerializedName("bidid")
    var bidId: String? = null;
    @SerializedName("meta")
    var meta: Meta? = null;
    @SerializedName("cache")
    var cache: Cache? = null;
    /**
     * Read from the JSON key storerequest, not from the property name, so renaming the property
     * does not change the wire format.
     */
    @SerializedName("storerequest")
    var storedRequest: StoredRequest? = null;
    @SerializedName("targeting")
    var targeting: Targeting? = null;

}
