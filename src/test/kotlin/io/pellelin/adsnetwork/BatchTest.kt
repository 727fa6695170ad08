/*
 * Checks the tracking batches that reach the server for banner requests: their type order, ids,
 * context fields and adData. Each test sets its own configurationID so that its batches can be
 * picked out by writeKey. batchesUntil polls because BatchController posts off the caller's
 * thread.
 */
package io.pellelin.adsnetwork

import com.google.gson.JsonObject
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BatchTest : SdkTestBase() {
    /** The batches that the tags stand-in took for a configuration, once the last one expected came. */
    private fun batchesUntil(configurationId: String, lastType: String): List<JsonObject> {
        // A deadline of 15 s, after which the helper fails with an AssertionError naming the
        // missing type.
        val deadline = System.nanoTime() + 15_000_000_000L
        while (System.nanoTime() < deadline) {
            // The copy is taken under the list's lock because server threads may append while the
            // test reads.
            val batches = synchronized(server.batches) { server.batches.filter { it["writeKey"].asString == configurationId } }
            // The helper returns as soon as one batch of lastType has arrived, along with every
            // earlier batch for that configuration.
            if (batches.any { it["type"].asString == lastType }) return batches
            Thread.sleep(10)
        }
        throw AssertionError("No $lastType batch for $configurationId")
    }

    @Test
    fun winningBannerSendsRequestResponseAndWinnerBatches() {
        container.addProperty("configurationID", "cfg-win")
        val bid = requestBanner().bid()

        val batches = batchesUntil("cfg-win", "bidWinner")
        // The expected order is three bidRequest and bidResponse pairs, then a fourth bidRequest,
        // then bidWinner.
        assertEquals(
            listOf("bidRequest", "bidResponse", "bidRequest", "bidResponse", "bidRequest", "bidResponse", "bidRequest", "bidWinner"),
            batches.map { it["type"].asString })
        batches.forEach {
            assertEquals("test-android-id", it["anonymousId"].asString)
            // Instant.parse throws on a timestamp that is not ISO-8601, so this line acts as an
            // assertion.
            Instant.parse(it["timestamp"].asString)
            val context = it.getAsJsonObject("context")
            assertEquals("cfg-win", context["writeKey"].asString)
            assertEquals("io.pellelin.adsnetwork", context.getAsJsonObject("app")["namespace"].asString)
            assertEquals("test-android-id", context.getAsJsonObject("device")["id"].asString)
        }
        // Each batch gets its own messageId.
        assertNotEquals(batches[0]["messageId"], batches[1]["messageId"])
        val bidRequest = batches[0].getAsJsonObject("context").getAsJsonObject("adData")
        // The first batch's adData is the bid request itself; its format height of 50 matches
        // AdSize.BANNER.
        assertEquals(50, bidRequest.getAsJsonArray("imp")[0].asJsonObject.getAsJsonObject("banner").getAsJsonArray("format")[0].asJsonObject["h"].asInt)
        val prices = batches.filter { it["type"].asString == "bidResponse" }.map {
            it.getAsJsonObject("context").getAsJsonObject("adData").getAsJsonArray("seatbid")[0].asJsonObject.getAsJsonArray("bid")[0].asJsonObject["price"].asFloat
        }
        // Response prices in arrival order are 1.2, 2.5 and 1.8; the 2.5 bid wins.
        assertEquals(listOf(1.2f, 2.5f, 1.8f), prices)
        // bidWinner's adData is the bid request id as a plain string, not an object.
        assertEquals(bidRequest["id"].asString, batches.last().getAsJsonObject("context")["adData"].asString)
        assertEquals(2.5f, bid.price)
    }

    @Test
    fun requestWithoutBidSendsAnErrorBatch() {
        container.addProperty("configurationID", "cfg-none")
        // With core and dsp-a answering 204, unit 2 sends two bidRequest batches and then a
        // bidError.
        endpoint("core").addProperty("status", 204)
        endpoint("dsp-a").addProperty("status", 204)
        requestBanner(2)

        val batches = batchesUntil("cfg-none", "bidError")
        assertEquals(listOf("bidRequest", "bidRequest", "bidError"), batches.map { it["type"].asString })
        // The error batch's adData is the first request's id.
        assertEquals(
            batches[0].getAsJsonObject("context").getAsJsonObject("adData")["id"].asString,
            batches[2].getAsJsonObject("context")["adData"].asString)
    }

    @Test
    fun appWithoutVersionNameStillSendsBatches() {
        // A null versionName must only drop version from the app context; namespace is still sent.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = null
        container.addProperty("configurationID", "cfg-no-version")
        requestBanner()

        val app = batchesUntil("cfg-no-version", "bidWinner")[0].getAsJsonObject("context").getAsJsonObject("app")
        assertEquals("io.pellelin.adsnetwork", app["namespace"].asString)
        assertFalse(app.has("version"))
    }
}
