/*
 * Checks that PlayerView requests the ad of a unit, reports the bid and the IMA events to its
 * ImaAdsLoadListener, picks a media source by URI, and releases its player. requestAd installs a
 * listener that records each call as one string and returns the list once a given number of calls
 * have come, so the tests assert the exact order of calls. The third test changes the test base's
 * endpoint and inventory data before it requests the ad.
 */
package io.pellelin.adsnetwork.ads

import android.app.Activity
import android.net.Uri
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.gson.JsonParser
import io.pellelin.adsnetwork.SdkTestBase
import io.pellelin.adsnetwork.adserver.AdServer
import io.pellelin.adsnetwork.ads.ima.ImaAdsLoadListener
import io.pellelin.adsnetwork.ads.ima.PlayerView
import io.pellelin.adsnetwork.models.bid.Bid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PlayerViewTest : SdkTestBase() {
    /**
     * The view is built on first use, inside a Robolectric activity that has been set up.
     */
    private val view by lazy {
        PlayerView(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
            contentUri = "https://cdn.example/movie.mp4"
        }
    }

    /** Requests the ad of unit 2 and gives the listener's calls once `count` have come. */
    private fun requestAd(count: Int): List<String> = awaitMain { done ->
        val seen = mutableListOf<String>()
        // done fires only when the count is reached exactly. Any later calls are still appended,
        // but done is not called again.
        fun add(call: String) {
            seen += call
            if (seen.size == count) done(seen)
        }
        // The listener is set before requestAd, so no early call is missed.
        view.listener = object : ImaAdsLoadListener {
            override fun onImaAdsLoaded(adUnitID: Int, bid: Bid, vastTagUrl: String) = add("loaded $adUnitID ${bid.price} $vastTagUrl")
            override fun onImaAdsFailedToLoad(adUnitID: Int, error: String) = add("failed $adUnitID $error")
            // The event's toString gives its message, as in "error Unsupported ad tag: house.xml".
            override fun onAdErrorEvent(adErrorEvent: AdErrorEvent?) = add("error $adErrorEvent")
            override fun onAdEvent(adEvent: AdEvent?) = add("event ${adEvent?.type}")
        }
        view.requestAd(2)
    }

    @Test
    fun videoBidPlaysThroughTheImaLoader() {
        val seen = requestAd(2)

        // The ad server answers a video impression with an adm of BASE_URL/vast/<random id>.xml,
        // so only the start of the string can be matched.
        assertTrue(seen[0], seen[0].startsWith("loaded 2 2.5 ${AdServer.BASE_URL}/vast/"))
        assertEquals("event LOADED", seen[1])
        assertTrue(view.player is SimpleExoPlayer)
        view.releasePlayer()
        assertNull(view.player)
    }

    @Test
    fun contentTypeFollowsTheUrisEnding() {
        requestAd(2)

        // Gives the class of the media source made for a URI. The source type follows the path's
        // ending: .mpd gives DASH, .m3u8 gives HLS, .ism gives Smooth Streaming, and anything
        // else, such as .mp4, gives a progressive source.
        fun source(path: String) = view.createMediaSource(Uri.parse("https://cdn.example/$path"))::class
        assertEquals(DashMediaSource::class, source("live.mpd"))
        assertEquals(HlsMediaSource::class, source("live.m3u8"))
        assertEquals(SsMediaSource::class, source("live.ism"))
        assertEquals(ProgressiveMediaSource::class, source("movie.mp4"))
    }

    @Test
    fun adTagThatIsNoWebUrlReachesOnAdErrorEvent() {
        // Both endpoints answer 204 with an empty body, so they return no bid. The unit's default
        // ad, priced at 0.1 with an adm of "house.xml", is the one reported.
        endpoint("core").addProperty("status", 204)
        endpoint("dsp-a").addProperty("status", 204)
        inventory(2).add("default_ads", JsonParser.parseString(
            """{"id": "house", "bid_info": {"seatbid": [{"bid": [{"id": "house-bid", "price": 0.1, "adm": "house.xml"}]}]}}"""))

        // "house.xml" has no http or https scheme, so the IMA loader sends an ad error instead of
        // a LOADED event.
        assertEquals(listOf("loaded 2 0.1 house.xml", "error Unsupported ad tag: house.xml"), requestAd(2))
    }
}
