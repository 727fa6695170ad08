/*
 * Runs five SDK uses from onCreate: a banner through ExampleAdView, a native ad through
 * AdViewController, a video VAST tag through VideoAdLoader, an ad before content through
 * PlayerView, and a read-back of the ad view's drawn text and size. Results are printed as "use:
 * text" lines. print also strikes that use's name from pending, so done turns true once each name
 * has been struck, and a loop outside the activity can poll it.
 */
package io.pellelin.adsnetwork.example

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import io.pellelin.adsnetwork.ads.AdRequest
import io.pellelin.adsnetwork.ads.AdSize
import io.pellelin.adsnetwork.ads.AdViewController
import io.pellelin.adsnetwork.ads.VideoAdListener
import io.pellelin.adsnetwork.ads.VideoAdLoader
import io.pellelin.adsnetwork.ads.ima.ImaAdsLoadListener
import io.pellelin.adsnetwork.ads.ima.PlayerView
import io.pellelin.adsnetwork.api.Result
import io.pellelin.adsnetwork.models.bid.Asset
import io.pellelin.adsnetwork.models.bid.AssetImage
import io.pellelin.adsnetwork.models.bid.AssetTitle
import io.pellelin.adsnetwork.models.bid.Bid

/** An app screen that uses the SDK five ways and prints what each gives. */
class ExampleActivity : Activity() {
    /**
     * Names must match the first argument given to print exactly; a name that is never printed
     * keeps done false.
     */
    private val pending = mutableSetOf("Banner", "Native", "Video", "PlayerView", "Ad view")

    val done: Boolean
        get() = pending.isEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.example_activity)

        // A banner, through the app's BaseAdView subclass and AdViewController.request
        val adView = requireViewById<ExampleAdView>(R.id.ad_view)
        // Set before loadAd so the callback is in place when the result comes back.
        adView.onResult = { show("Banner", it) }
        adView.loadAd(AdRequest.Builder().build())
        // post runs after layout, so the measured size is filled in; the title is whatever the
        // view draws at that moment, and it is an empty string if the view draws no text.
        adView.post { print("Ad view", "title \"${titleOf(adView)}\", ${adView.measuredWidth}x${adView.measuredHeight} px") }

        // A native ad with a title and a main image
        val assets = arrayOf(
            Asset.Request().apply { id = 1; required = 1; title = AssetTitle.Request(25) },
            Asset.Request().apply { id = 2; image = AssetImage.Request().apply { type = AssetImage.Type.MAIN; width = 300; height = 250 } }
        )
        // Asset 1 is a title marked required, and asset 2 is a 300x250 main image.
        AdViewController.getInstance(this).requestNativeAd(NATIVE_UNIT, assets, AdRequest.Builder().build()) { show("Native", it) }

        // A video ad's VAST tag
        VideoAdLoader.build(this, VIDEO_UNIT, AdSize.VIDEO) { }.apply {
            // The listener is set inside apply before loadAd, so it is attached before any result
            // can arrive.
            listener = object : VideoAdListener {
                override fun onVideoAdLoaded(adUnitID: Int, bid: Bid, vastTagUrl: String) =
                    print("Video", "bid ${bid.id}, price ${bid.price}, VAST tag $vastTagUrl")

                override fun onVideoAdFailedToLoad(adUnitID: Int, error: String) = print("Video", error)
            }
            loadAd(AdRequest.Builder().build())
        }

        // A video ad played before the content
        val playerView = requireViewById<PlayerView>(R.id.player_view)
        playerView.contentUri = "https://cdn.example/movie.mp4"
        playerView.listener = object : ImaAdsLoadListener {
            override fun onImaAdsLoaded(adUnitID: Int, bid: Bid, vastTagUrl: String) =
                println("PlayerView: ad loaded, bid ${bid.id}, price ${bid.price}, VAST tag $vastTagUrl")

            override fun onImaAdsFailedToLoad(adUnitID: Int, error: String) = print("PlayerView", error)

            // adEvent may be null; the type then prints as null.
            override fun onAdEvent(adEvent: AdEvent?) =
                print("PlayerView", "IMA event ${adEvent?.type}, player ${playerView.player?.javaClass?.simpleName}")

            override fun onAdErrorEvent(adErrorEvent: AdErrorEvent?) = print("PlayerView", "IMA error $adErrorEvent")
        }
        playerView.requestAd(VIDEO_UNIT)
    }

    /**
     * when needs no else branch because Result is sealed with exactly these two subclasses.
     */
    private fun show(use: String, result: Result<Bid>) = when (result) {
        is Result.Success -> print(use, "bid ${result.data.id}, price ${result.data.price}, adm ${result.data.adMarkup}")
        is Result.Error -> print(use, "error: ${result.error.message}")
    }

    /**
     * Removing a name that is already gone changes nothing, so repeated reports for one use are
     * harmless.
     */
    private fun print(use: String, text: String) {
        println("$use: $text")
        pending.remove(use)
    }

    /** The text that the view draws. */
    private fun titleOf(adView: ExampleAdView): String {
        // Records text by handing draw a Canvas whose drawText appends to a list instead of
        // painting; two drawText calls for "Ad" and "Free" come back as "Ad, Free".
        val texts = mutableListOf<String>()
        adView.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts += text
            }
        })
        return texts.joinToString()
    }

    companion object {
        const val VIDEO_UNIT = 2
        const val NATIVE_UNIT = 3
    }
}
