/*
 * Builds banner, video or native bid requests through BidRequestApiClient and posts each one on a
 * coroutine scope that runs on the IO dispatcher. The Result<Bid> that comes back is handed to the
 * caller's callback on the main thread, so callers can update views directly. Every request
 * launches under the single requestJob, so they all share one parent job.
 */
package io.pellelin.adsnetwork.ads

import android.content.Context
import android.util.Log
import io.pellelin.adsnetwork.api.BidRequest
import io.pellelin.adsnetwork.api.BidRequestApiClient
import io.pellelin.adsnetwork.api.Result
import io.pellelin.adsnetwork.models.bid.Asset
import io.pellelin.adsnetwork.models.bid.Bid
import io.pellelin.adsnetwork.utils.SingletonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdViewController(context: Context) {
    companion object : SingletonHolder<AdViewController, Context>(::AdViewController) {
        private val TAG = AdViewController::class.simpleName
    }

    internal val bidRequestApiClient: BidRequestApiClient = BidRequestApiClient.getInstance(context)

    private val requestJob = Job()
    private val scope = CoroutineScope(Dispatchers.IO + requestJob)

    fun request(adUnitID: Int, adSize: AdSize, adType: AdType, adRequest: AdRequest, callback: (Result<Bid>) -> Unit) {
        // Any type other than BANNER builds a video request here; native ads go through
        // requestNativeAd instead, which builds its own request.
        val request = if (adType == AdType.BANNER) bidRequestApiClient.bannerAdRequest(adSize, adRequest) else bidRequestApiClient.videoAdRequest(adSize, adRequest)
        postRequestJob(adUnitID, request, adType, callback)
    }

    fun requestNativeAd(adUnitID: Int, adAssets: Array<Asset.Request>, adRequest: AdRequest, callback: (Result<Bid>) -> Unit) {
        val request = bidRequestApiClient.nativeAdRequest(adAssets, adRequest)
        postRequestJob(adUnitID, request, AdType.NATIVE, callback)
    }

    private fun postRequestJob(adUnitID: Int, request: BidRequest, type: AdType, callback: (Result<Bid>) -> Unit) {
        Log.d(TAG, "Post $type Ad Request")
        // The network call runs on the IO dispatcher, so this method returns at once, before any
        // response arrives.
        scope.launch {
            val response = bidRequestApiClient.postBidRequest(adUnitID, request)
            // The callback is switched to the main thread because listeners such as
            // VideoAdLoader's may touch UI.
            withContext(Dispatchers.Main) {
                callback(response)
            }
        }
    }
}
