/*
 * Loads a video ad for one unit ID and size through the shared AdViewController and reports the
 * outcome to an optional listener. A successful bid that carries markup goes to onVideoAdLoaded,
 * with the markup passed as the VAST tag URL. A failed request, or a bid without markup, is logged
 * and then goes to onVideoAdFailedToLoad. The companion build function configures a Builder and
 * then constructs the loader.
 */
package io.pellelin.adsnetwork.ads

import android.content.Context
import android.util.Log
import io.pellelin.adsnetwork.api.Result

class VideoAdLoader(context: Context, private val adUnitID: Int, private val adSize: AdSize) {
    private var adViewController = AdViewController.getInstance(context)
    var listener: VideoAdListener? = null

    fun loadAd(adRequest: AdRequest) {
        // The controller delivers this lambda on the main thread, so listener methods run there.
        adViewController.request(adUnitID, adSize, AdType.VIDEO, adRequest) { result ->
            when (result) {
                is Result.Success -> {
                    val bid = result.data
                    val adMarkup = bid.adMarkup
                    // The loaded callback fires only when both markup and a listener are present;
                    // otherwise the else branch logs the failure message.
                    if (adMarkup != null && listener != null) {
                        listener?.onVideoAdLoaded(adUnitID, bid, adMarkup)
                    } else {
                        val msg = "Load Ad failed: Cannot find Ad Markup"
                        Log.e("AdView", msg)
                        listener?.onVideoAdFailedToLoad(adUnitID, msg)
                    }
                }

                is Result.Error -> {
                    val msg = "Load Ad failed: ${result.error.message}"
                    Log.e("AdView", msg)
                    listener?.onVideoAdFailedToLoad(adUnitID, msg)
                }
            }
        }
    }

    class Builder constructor(private val context: Context, private val adUnitID: Int, private val adSize: AdSize) {
        fun build(): VideoAdLoader {
            return VideoAdLoader(context, adUnitID, adSize)
        }
    }

    companion object {
        inline fun build(context: Context, adUnitID: Int, adSize: AdSize, block: Builder.() -> Unit): VideoAdLoader {
            // The block runs against the Builder before build, so it sees the context, unit ID and
            // size already passed in.
            return Builder(context, adUnitID, adSize).apply(block).build()
        }
    }
}
