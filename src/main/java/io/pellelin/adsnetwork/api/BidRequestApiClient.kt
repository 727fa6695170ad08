/*
 * Builds bid requests for banner, video and native ads, and runs an auction for one inventory by
 * posting the same request to its endpoints. postBidRequest reads the container from
 * PellelinAdsNetwork, turns the core server and each inventory platform that has a URL into an
 * endpoint, and posts to them one after another within 2500 ms. It keeps the successful responses
 * and picks the highest-priced bid at or above the inventory's floor, or else the inventory's
 * default ad. Each stage is recorded through BatchController. The BidRequest object is shared and
 * changed between posts: the extension added before the core post is still on it for every later
 * post.
 */
package io.pellelin.adsnetwork.api

import android.content.Context
import android.util.Log
import androidx.annotation.NonNull
import com.google.gson.GsonBuilder
import io.pellelin.adsnetwork.ads.AdRequest
import io.pellelin.adsnetwork.ads.AdSize
import io.pellelin.adsnetwork.internal.PellelinAdsNetwork
import io.pellelin.adsnetwork.internal.PellelinApiError
import io.pellelin.adsnetwork.internal.PellelinApiResponse
import io.pellelin.adsnetwork.internal.PellelinApiResponseCode
import io.pellelin.adsnetwork.internal.AnnotationExclusionStrategy
import io.pellelin.adsnetwork.internal.BatchController
import io.pellelin.adsnetwork.internal.CappingManager
import io.pellelin.adsnetwork.internal.ServiceHttpClient
import io.pellelin.adsnetwork.models.batch.BatchType
import io.pellelin.adsnetwork.models.bid.ApplicationInfo
import io.pellelin.adsnetwork.models.bid.Asset
import io.pellelin.adsnetwork.models.bid.Banner
import io.pellelin.adsnetwork.models.bid.Bid
import io.pellelin.adsnetwork.models.bid.Device
import io.pellelin.adsnetwork.models.bid.Format
import io.pellelin.adsnetwork.models.bid.Impression
import io.pellelin.adsnetwork.models.bid.Native
import io.pellelin.adsnetwork.models.bid.NativeAdRequest
import io.pellelin.adsnetwork.models.bid.PreBid
import io.pellelin.adsnetwork.models.bid.Protocol
import io.pellelin.adsnetwork.models.bid.SeatBid
import io.pellelin.adsnetwork.models.bid.User
import io.pellelin.adsnetwork.models.bid.Video
import io.pellelin.adsnetwork.models.bid.VideoLinearity
import io.pellelin.adsnetwork.models.bid.VideoPlacement
import io.pellelin.adsnetwork.utils.SingletonHolder
import io.pellelin.adsnetwork.utils.UriUtils
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * The constructor is private, so instances come only from the companion's SingletonHolder factory
 * lambda.
 */
class BidRequestApiClient private constructor(val context: Context) {
    @NonNull
    private val serviceHttpClient: ServiceHttpClient = ServiceHttpClient.getInstance(context)
    /**
     * Serializes outgoing requests and the native asset JSON. Responses are parsed with
     * serviceHttpClient.gson instead.
     */
    private val gson = GsonBuilder().setExclusionStrategies(AnnotationExclusionStrategy()).create()

    @NonNull
    private val batchController = BatchController(context, serviceHttpClient, gson)

    /**
     * TAG tags the auction and request-building logs; HTTP traffic is logged under
     * ServiceHttpClient.TAG.
     */
    companion object : SingletonHolder<BidRequestApiClient, Context>({ BidRequestApiClient(it) }) {
        private val TAG: String = BidRequestApiClient::class.java.simpleName
    }

    /**
     * Returns Error if the client is blacklisted, if there is no container, or if neither a bid
     * nor a default bid is found; otherwise it returns Success with one Bid. Reading
     * configurationID with !! throws if it is null.
     */
    suspend fun postBidRequest(inventoryId: Int, bidRequest: BidRequest): Result<Bid> {

        // 0. Check blacklist
        if (CappingManager.getInstance(context).isBlackList()) {
            return Result.Error(PellelinApiError("Client is in blacklist"))
        }

        // 1. Checking container, inventory, list dsp id
        val container = PellelinAdsNetwork.getInstance(context).container
            ?: return Result.Error(PellelinApiError("Not found container"))

        val pelleLin = container.core
        // If no inventory matches inventoryId, there are no platforms, so only the core endpoint
        // is posted and the floor becomes 0.
        val inventory = container.inventories.firstOrNull { it.id == inventoryId }
        val adDefault = inventory?.defaultAds
        // This changes the inventory's platform objects in place: each url is overwritten with the
        // URL of the container platform that has the same id, or with null when there is none.
        val dsps =
            inventory?.platforms?.map { it.also { p -> p.url = container.platforms?.firstOrNull { it1 -> it1.id == p.id }?.url } }

        var endpoints = arrayOf(Endpoint("core", pelleLin.url, "core"))
        // An inventory platform without a container platform, or without a url, is skipped.
        dsps?.forEach { p -> p.url?.let { endpoints = endpoints.plus(Endpoint(p.id, it, "dsp", p.directDeal > 0)) } }

        // 2. Pre-Processing Data

        // => Make source flow
        // cancellable: once the auction's timeout has passed, no further endpoint is posted to
        val flow = endpoints.asFlow().cancellable().map {

            // Endpoints run in array order, so the core request is always sent first and gets the
            // extension before any platform is posted.
            val uri = UriUtils.buildUri(it.url)
            if (it.type == "core") {
                appendImpressionExtension(bidRequest, container.id, inventoryId)
            }

            // The request is serialized again for each endpoint, so it includes any changes made
            // to bidRequest by then.
            val postData = gson.toJson(bidRequest)
            Log.d(ServiceHttpClient.TAG, "POST: $postData")
            val postDataBytes = postData.toByteArray(Charsets.UTF_8)

            // 3. Post Data

            var connection: HttpsURLConnection? = null
            var apiResponse: PellelinApiResponse<BidResponse>
            // This Job is a child of the collecting coroutine's job, so when withTimeoutOrNull
            // cancels the collection, call is cancelled too.
            val call = Job(currentCoroutineContext().job)

            try {
                connection = serviceHttpClient.openConnectionWithJson(
                    uri,
                    postDataBytes.size,
                    ServiceHttpClient.HttpMethod.POST
                )
                // The auction's timeout cancels call, which closes the connection, so that a blocking
                // connect, write or read ends then and not at the connection's own timeouts.
                call.invokeOnCompletion { connection?.disconnect() }

                serviceHttpClient.setRequestHeaders(connection, mutableMapOf())

                connection.connect()

                val outputStream = connection.outputStream
                outputStream.write(postDataBytes)
                outputStream.flush()

                // Reading responseCode waits for the server's reply. Any IOException before this
                // point goes to the outer catch.
                val responseCode = connection.responseCode

                apiResponse = try {
                    Log.d(ServiceHttpClient.TAG, "Response Code: $responseCode")

                    // Check Status Code
                    if (responseCode == 500) {
                        // Status 500 and 204 become errors without reading the body. Every other
                        // code, including 4xx, is handed to getInputStreamFrom and parsed.
                        PellelinApiResponse.createAsError(
                            PellelinApiResponseCode.SERVER_ERROR,
                            PellelinApiError.createWithHttpResponseCode(
                                responseCode,
                                "Server Internal Error"
                            )
                        )
                    } else if (responseCode == 204) {
                        PellelinApiResponse.createAsError(
                            PellelinApiResponseCode.SERVER_ERROR,
                            PellelinApiError.createWithHttpResponseCode(
                                responseCode,
                                "No Content"
                            )
                        )
                    } else {
                        // Get Input Stream from server
                        val inputStream = serviceHttpClient.getInputStreamFrom(connection)
                        val reader = InputStreamReader(inputStream)

                        val bidResponse = serviceHttpClient.gson.fromJson(
                            reader, BidResponse::class.java
                        )

                        PellelinApiResponse.createAsSuccess(bidResponse)
                    }
                } catch (ex: Exception) {
                    // IOExceptions thrown while reading become NETWORK_ERROR. Gson's
                    // JsonSyntaxException and JsonIOException are runtime exceptions, so malformed
                    // JSON ends up as INTERNAL_ERROR.
                    if (ex is IOException) {
                        PellelinApiResponse.createAsError(
                            PellelinApiResponseCode.NETWORK_ERROR,
                            PellelinApiError(
                                ex,
                                PellelinApiError.ErrorCode.HTTP_RESPONSE_PARSE_ERROR
                            )
                        )
                    } else {
                        PellelinApiResponse.createAsError(
                            PellelinApiResponseCode.INTERNAL_ERROR,
                            PellelinApiError("Internal Server Error")
                        )
                    }
                }
            } catch (ex: IOException) {
                // Covers failures while opening, connecting, writing or awaiting the status,
                // including those caused by the cancellation handler disconnecting mid-call.
                apiResponse = PellelinApiResponse.createAsError(
                    PellelinApiResponseCode.NETWORK_ERROR,
                    PellelinApiError(ex)
                )
            } finally {
                // complete() ends the child job so it does not stay attached to the parent;
                // completing it runs the disconnect handler as well.
                connection?.disconnect()
                call.complete()
            }

            // The request is recorded once for each endpoint that is reached, whatever the
            // outcome.
            batchController.addBatch(BatchType.BID_REQUEST, container.configurationID!!, bidRequest)

            Pair(it.id, apiResponse)
        }

        val responses = arrayListOf<Pair<String, BidResponse>>()

        // The 2500 ms limit covers the whole sequence of posts, not each one. Example: core
        // answers in 1800 ms and the first platform needs 900 ms; at 2500 ms that post is cut off,
        // later platforms are never posted, and only the core response stays in responses.
        withTimeoutOrNull(2500) {
            flow.collect {
                // A response counts only when it is marked as a success and carries data. Each one
                // kept is recorded as BID_RESPONSE.
                it.second.responseData?.let { it1 ->
                    if (it.second.isSuccess) {
                        responses.add(Pair(it.first, it1))
                        batchController.addBatch(
                            BatchType.BID_RESPONSE,
                            container.configurationID!!,
                            it1
                        )
                    }
                }
            }
        }

        // 4. Collect bids from the responses received before the timeout
        val bids = arrayListOf<Bid>()

        // When any endpoint is a direct deal, only the first such endpoint's response is used, and
        // bids from other endpoints are ignored even if they are higher. If that endpoint did not
        // answer in time, bids stays empty and the default ad is tried.
        if (endpoints.firstOrNull { it.directDeal } != null) {
            val response = responses.firstOrNull { it.first == endpoints.first { it.directDeal }.id }?.second
            response?.seatBids?.forEach { bids.addAll(it.bids) }
        } else {
            responses.forEach { it.second.seatBids?.forEach { it1 -> bids.addAll(it1.bids) } }
        }

        // The floor falls back to 0 when the inventory or its floorPrice is missing, so every bid
        // with a price of 0 or more passes.
        val floorPrice = inventory?.floorPrice ?: 0.0f

        // 5. Keep bids above the floor price, highest price first
        val bidsFilter = bids.filter { it.price >= floorPrice }.toMutableList()
        // Example: prices 0.8, 1.5 and 0.3 with floor 0.5 give [1.5, 0.8], and 1.5 wins. The sort
        // is stable, so on equal prices the earlier response wins: core before platforms, in
        // endpoint order.
        bidsFilter.sortByDescending { it.price }

        bidsFilter.forEach { Log.d(TAG, "Bid ${it.id}: ${it.price}") }

        val bid = bidsFilter.firstOrNull()
        if (bid != null) {
            // BID_WINNER records the request id, not the winning bid.
            batchController.addBatch(
                BatchType.BID_WINNER,
                container.configurationID!!,
                bidRequest.id
            )
            return Result.Success(bid)
        } else {
            // Default bids are not checked against the floor and no BID_WINNER is recorded for
            // them. The highest-priced bid across all default seat bids is returned.
            if (adDefault?.bid != null) {
                // Plain let, not ?.let, so a null seatBids reaches the block and is handled by the
                // null branch.
                val bidDefault = adDefault.bid?.seatBids.let {
                    if (it != null) {
                        val bidsDefault = arrayListOf<Bid>()
                        it.forEach { seatBid: SeatBid -> bidsDefault.addAll(seatBid.bids) }
                        bidsDefault.sortByDescending { it.price }
                        bidsDefault.firstOrNull()
                    } else {
                        null
                    }
                }

                if (bidDefault != null) {
                    return Result.Success(bidDefault)
                }
            }
        }

        // Recorded only when there is no bid above the floor and no usable default bid.
        batchController.addBatch(BatchType.BID_ERROR, container.configurationID!!, bidRequest.id)

        return Result.Error(PellelinApiError("No available ads"))
    }

    // ================= Bid Request =========================================================
    private fun makeBidRequest(adRequest: AdRequest): BidRequest {
        Log.d(TAG, "Make Bid request with ${adRequest.id}")
        // adRequest is used only in the log line. The request and its single impression each get a
        // fresh random UUID, so repeated calls never share ids.
        val id = UUID.randomUUID().toString()
        val bidRequest = BidRequest(id).also {
            it.device = Device.getInstance(context)
            it.app = ApplicationInfo.getInstance(context)
            it.impression = arrayOf(Impression(UUID.randomUUID().toString()))
            it.user = User()
        }

        return bidRequest
    }

    /**
     * Append extension pellelin ad to impression
     * **/
    private fun appendImpressionExtension(
        bidRequest: BidRequest, containerID: Int, inventoryID: Int
    ) {
        // Only the first impression is changed, and any extension already on it is replaced.
        // first() throws on an empty array.
        bidRequest.impression?.first()?.also {
            it.extension = Impression.Extension().also { extension ->
                extension.preBid = PreBid()
                extension.pellelinAds =
                    Impression.Extension.PelleLinAd().also { pelleLinAds ->
                        pelleLinAds.containerId = containerID
                        pelleLinAds.inventoryId = inventoryID
                        // Header bids are always sent empty, together with a new PreBid object.
                        pelleLinAds.headerBids = listOf()
                    }
            }
        }
    }

    // ===== Banner Ad Request =====
    fun bannerAdRequest(size: AdSize, adRequest: AdRequest): BidRequest {
        // Create BidRequest Object
        val bidRequest = makeBidRequest(adRequest)
        // The !! and first() depend on makeBidRequest having set exactly one impression.
        val impression = bidRequest.impression!!.first()

        val banner = Banner()
        val format = Format()
        format.width = size.width
        format.height = size.height
        // The banner offers a single format, the exact requested size.
        banner.formats = arrayOf(format)
        // ===
        impression.banner = banner

        return bidRequest
    }

    // ===== Video Ad Request =====
    fun videoAdRequest(size: AdSize, adRequest: AdRequest): BidRequest {
        Log.d(TAG, "Video size: ${size.width}x${size.height}")
        // Create BidRequest Object
        val bidRequest = makeBidRequest(adRequest)
        val impression = bidRequest.impression!!.first()
        // MP4 is the only MIME type offered.
        val video = Video(arrayOf("video/mp4"))

        // Configure Video Ad
        video.linearity = VideoLinearity.IN_STREAM
        video.playbackMethod = arrayOf(6)
        video.placement = VideoPlacement.IN_BANNER
        video.protocols = arrayOf(Protocol.VAST_2)
        // The player size is copied from the requested AdSize.
        video.width = size.width
        video.height = size.height
        // ===
        impression.video = video

        return bidRequest
    }

    // ===== Native Ad Request =====
    fun nativeAdRequest(
        adAssets: Array<Asset.Request>, adRequest: AdRequest
    ): BidRequest {
        // Create Bid Native request
        val adNativeRequest = NativeAdRequest(adAssets)
        // The native request goes into Native as a JSON string, serialized with the
        // exclusion-strategy Gson, so it is nested as text inside the outer request JSON.
        val strNative = gson.toJson(adNativeRequest)

        // Create BidRequest Object
        val bidRequest = makeBidRequest(adRequest)
        val impression = bidRequest.impression!!.first()

        // Configure Native Ads
        impression.native = Native(strNative)

        return bidRequest
    }
}
