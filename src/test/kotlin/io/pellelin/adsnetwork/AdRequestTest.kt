/*
 * Tests auction results through AdViewController and VideoAdLoader against the local AdServer.
 * Each test first edits the server's JSON for an endpoint or inventory to force a no-bid, an error
 * status, a gzip body, a delay, a floor price or a direct deal. It then asserts which bid or
 * message comes back.
 */
package io.pellelin.adsnetwork

import com.google.gson.JsonParser
import io.pellelin.adsnetwork.adserver.AdServer
import io.pellelin.adsnetwork.ads.AdRequest
import io.pellelin.adsnetwork.ads.AdSize
import io.pellelin.adsnetwork.ads.AdViewController
import io.pellelin.adsnetwork.ads.VideoAdListener
import io.pellelin.adsnetwork.ads.VideoAdLoader
import io.pellelin.adsnetwork.models.bid.Asset
import io.pellelin.adsnetwork.models.bid.AssetImage
import io.pellelin.adsnetwork.models.bid.AssetTitle
import io.pellelin.adsnetwork.models.bid.Bid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdRequestTest : SdkTestBase() {
    /**
     * Both callbacks fold into one string, "unit price tag" or "unit error", so each test compares
     * a single value; awaitMain drives the main looper until done runs.
     */
    private fun loadVideo(unitId: Int): String = awaitMain { done ->
        VideoAdLoader.build(context, unitId, AdSize.VIDEO) { }.apply {
            listener = object : VideoAdListener {
                override fun onVideoAdLoaded(adUnitID: Int, bid: Bid, vastTagUrl: String) = done("$adUnitID ${bid.price} $vastTagUrl")
                override fun onVideoAdFailedToLoad(adUnitID: Int, error: String) = done("$adUnitID $error")
            }
            loadAd(AdRequest.Builder().build())
        }
    }

    @Test
    fun bannerGetsTheHighestBidForItsSize() {
        val bid = requestBanner().bid()

        assertEquals(2.5f, bid.price)
        // The markup is the failure message, so a mismatch shows what was served.
        assertTrue(bid.adMarkup!!, bid.adMarkup!!.contains("width:320px;height:50px\">Ad by dsp-a"))
    }

    @Test
    fun videoLoaderGivesTheBidsVastTag() {
        val loaded = loadVideo(2)

        // A match looks like "2 2.5 BASE_URL/vast/name.xml" with any non-empty name.
        assertTrue(loaded, Regex("2 2.5 ${AdServer.BASE_URL}/vast/.+\\.xml").matches(loaded))
    }

    @Test
    fun videoLoaderReportsAFailedAuction() {
        // With these endpoints answering 204, the loader reports the failure text instead of a
        // tag.
        endpoint("core").addProperty("status", 204)
        endpoint("dsp-a").addProperty("status", 204)

        assertEquals("2 Load Ad failed: No available ads", loadVideo(2))
    }

    @Test
    fun nativeAdGetsTheAssetsAsked() {
        // Answered assets are read back by index in the same order: title first, then image.
        val assets = arrayOf(
            Asset.Request().apply { id = 1; title = AssetTitle.Request(25) },
            Asset.Request().apply { id = 2; image = AssetImage.Request().apply { type = AssetImage.Type.MAIN; width = 300; height = 200 } }
        )
        val bid = awaitMain { callback ->
            AdViewController.getInstance(context).requestNativeAd(3, assets, AdRequest.Builder().build(), callback)
        }.bid()

        assertEquals(1.8f, bid.price)
        // The adm of a native bid is JSON whose native.assets array holds the answers.
        val native = JsonParser.parseString(bid.adMarkup).asJsonObject.getAsJsonObject("native")
        val answered = native.getAsJsonArray("assets").map { it.asJsonObject }
        assertEquals("Ad by dsp-b", answered[0].getAsJsonObject("title")["text"].asString)
        assertEquals(300, answered[1].getAsJsonObject("img")["w"].asInt)
    }

    @Test
    fun highestPriceWinsAcrossCoreAndDsps() {
        // The core's price of 3.0 beats the best DSP bid of 2.5, so core and DSPs compete in one
        // auction.
        endpoint("core").addProperty("price", 3.0)

        assertEquals(3.0f, requestBanner().bid().price)
    }

    @Test
    fun bidsUnderTheFloorAreDroppedForTheDefaultAd() {
        // A floor of 5.0 is above every bid, so the inventory's default ad, with id
        // house-banner-bid, comes back instead.
        inventory(1).addProperty("floor_price", 5.0)

        assertEquals("house-banner-bid", requestBanner().bid().id)
    }

    @Test
    fun onlyTheDirectDealDspsBidsAreUsed() {
        // Once the second listed DSP is a direct deal, only its bid, 1.8, counts.
        inventory(1).getAsJsonArray("dsps")[1].asJsonObject.addProperty("direct_deal", 1)

        assertEquals(1.8f, requestBanner().bid().price)
    }

    @Test
    fun failingEndpointsAreSkippedAndAGzipBodyIsRead() {
        // dsp-a's 500 is skipped, and dsp-b's gzip body is still parsed, so 1.8 wins.
        endpoint("dsp-a").addProperty("status", 500)
        endpoint("dsp-b").addProperty("gzip", true)

        assertEquals(1.8f, requestBanner().bid().price)
    }

    @Test
    fun aDspThatTheContainerDoesNotListIsSkipped() {
        // dsp-x has no matching DSP in the container, so it adds no bid and 2.5 still wins.
        inventory(1).getAsJsonArray("dsps").add(JsonParser.parseString("""{"id": "dsp-x", "direct_deal": 0}"""))

        assertEquals(2.5f, requestBanner().bid().price)
    }

    @Test
    fun aHangingEndpointIsCutOffAtTheAuctionsTimeout() {
        // dsp-a would take 20 s; the request must still return within 6 s, and 1.2 wins.
        endpoint("dsp-a").addProperty("delay_ms", 20_000)
        val started = System.nanoTime()

        assertEquals(1.2f, requestBanner().bid().price)
        val millis = (System.nanoTime() - started) / 1_000_000
        assertTrue("$millis ms", millis < 6_000)
    }
}
