/*
 * Extends ExoPlayer's PlayerView to play the content at contentUri with ads from a VAST tag won
 * through VideoAdLoader. requestAd loads a bid, and on success initializePlayer builds a
 * SimpleExoPlayer, an ImaAdsLoader for the tag and an AdsMediaSource wrapping the content source.
 * The IMA objects then call back into this view: onAdsManagerLoaded keeps and starts the
 * AdsManager, and ad errors and events are passed on to listener. player, imaAdsLoader,
 * imaAdsManager and dataSourceFactory are shared between building, callbacks and releasePlayer,
 * which takes them down in reverse order.
 */
package io.pellelin.adsnetwork.ads.ima

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import io.pellelin.adsnetwork.ads.AdRequest
import io.pellelin.adsnetwork.ads.AdSize
import io.pellelin.adsnetwork.ads.VideoAdListener
import io.pellelin.adsnetwork.ads.VideoAdLoader
import io.pellelin.adsnetwork.models.bid.Bid

open class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.exoplayer2.ui.PlayerView(context, attrs, defStyleAttr), AdsLoader.AdsLoadedListener,
    AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, AdsMediaSource.MediaSourceFactory {

    /**
     * Must be set before an ad loads; it is read once, when the player is built.
     */
    var contentUri: String? = null
    /**
     * Read only while the player is built, so a change afterwards does not affect the current
     * player.
     */
    var autoPlay = false
    /**
     * Assigned in initializePlayer before any media source is built; buildMediaSource and
     * createMediaSource need it set.
     */
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var imaAdsLoader: ImaAdsLoader
    var listener: ImaAdsLoadListener? = null
    /**
     * Set in onAdsManagerLoaded and cleared in releasePlayer; it stays null until IMA has loaded
     * the ads.
     */
    private var imaAdsManager: AdsManager? = null

    private fun initializePlayer(vastTagUrl: String) {
        // A later ad on this view first releases the player and the IMA objects of the one before.
        if (::imaAdsLoader.isInitialized) releasePlayer()
        player = ExoPlayerFactory.newSimpleInstance(context)
        // This local shadows the property; the requestAd callback has already checked that the
        // property is not null.
        val contentUri = Uri.parse(contentUri)
        val adTagUri = Uri.parse(vastTagUrl)
        // Each ad gets a new loader tied to its tag URI.
        imaAdsLoader = ImaAdsLoader(context, adTagUri)
        imaAdsLoader.setPlayer(player)

        // adsLoader can be null, in which case no listeners are registered and onAdsManagerLoaded
        // never runs for this loader.
        imaAdsLoader.adsLoader?.apply {
            addAdsLoadedListener(this@PlayerView)
            addAdErrorListener(this@PlayerView)
        }

        // This must come before buildMediaSource, which reads dataSourceFactory.
        dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "PellelinAdsNetwork")
        )
        val contentMediaSource: MediaSource = buildMediaSource(contentUri)
        // This view serves twice: as the factory that builds ad media and as the view that shows
        // the ads.
        val mediaSourceWithAds: MediaSource =
            AdsMediaSource(contentMediaSource, this, imaAdsLoader, this)

        player?.let {
            it.seekTo(0)
            it.playWhenReady = autoPlay
        }

        (player as SimpleExoPlayer).apply {
            seekTo(0)
            playWhenReady = autoPlay
            // Preparing starts loading content and ads; playback begins only if autoPlay was true.
            prepare(mediaSourceWithAds)
        }
    }

    private fun buildMediaSource(uri: Uri?): MediaSource {
        // The type comes from the URI, e.g. a path ending in .m3u8 maps to TYPE_HLS, .mpd to
        // TYPE_DASH, and a plain .mp4 to TYPE_OTHER.
        return when (val type = Util.inferContentType(uri)) {
            Util.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            Util.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            Util.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            Util.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            else -> {
                // Any type outside these four cases stops the build with an exception.
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    fun requestAd(adUnitID: Int) {
        val adRequest = AdRequest.Builder().build()
        // Each call creates a new loader, so repeated calls make separate requests.
        VideoAdLoader.Builder(context, adUnitID, AdSize.VIDEO).build().apply {
            loadAd(adRequest)
            listener = (object : VideoAdListener {
                override fun onVideoAdLoaded(adUnitID: Int, bid: Bid, vastTagUrl: String) {
                    // The player is built only once a bid returns a VAST tag and contentUri is set.
                    // The listener is notified after the player is prepared; on failure no player
                    // exists.
                    if (contentUri == null) {
                        this@PlayerView.listener
                            ?.onImaAdsFailedToLoad(adUnitID, "Missing Content Uri")
                        return
                    }
                    initializePlayer(vastTagUrl)
                    this@PlayerView.listener?.onImaAdsLoaded(adUnitID, bid, vastTagUrl)
                }

                override fun onVideoAdFailedToLoad(adUnitID: Int, error: String) {
                    // The failure is passed on with the same unit ID and error text.
                    this@PlayerView.listener?.onImaAdsFailedToLoad(adUnitID, error)
                }
            })
        }
    }

    /**
     * Call only after an ad has loaded: imaAdsLoader is lateinit and is set only in
     * initializePlayer. The ads manager is destroyed, and the loader detached and released, before
     * the player is released.
     */
    fun releasePlayer() {
        imaAdsManager?.apply {
            removeAdErrorListener(this@PlayerView)
            removeAdEventListener(this@PlayerView)
            destroy()
        }
        // Clearing it stops a later release from destroying the same manager again.
        imaAdsManager = null
        imaAdsLoader.adsLoader?.apply {
            removeAdsLoadedListener(this@PlayerView)
            removeAdErrorListener(this@PlayerView)
        }
        imaAdsLoader.setPlayer(null)
        // Once released, the loader is not reused; the next initializePlayer creates a new one.
        imaAdsLoader.release()
        player?.release()
        player = null
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent?) {
        // A null event leaves the manager null, so nothing is registered or started.
        imaAdsManager = adsManagerLoadedEvent?.adsManager
        imaAdsManager?.apply {
            addAdErrorListener(this@PlayerView)
            addAdEventListener(this@PlayerView)
            // init runs after the listeners are attached, so the first errors and events from the
            // manager reach this view.
            init()
        }
    }

    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        // This receives errors from both the ads loader and the ads manager, since the view is
        // registered with both.
        listener?.onAdErrorEvent(adErrorEvent)
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        // Logs the event type name, or "null" when the event or its type is null.
        Log.d("PlayerView", "Ad Event: ${adEvent?.type?.name}")
        listener?.onAdEvent(adEvent)
    }

    /**
     * AdsMediaSource calls this for ad media URIs; they follow the same type rules as the content.
     */
    override fun createMediaSource(uri: Uri?): MediaSource {
        return buildMediaSource(uri)
    }

    /**
     * These are the ad media types this view tells AdsMediaSource it can build.
     */
    override fun getSupportedTypes(): IntArray =
        intArrayOf(Util.TYPE_DASH, Util.TYPE_HLS, Util.TYPE_OTHER)

}
