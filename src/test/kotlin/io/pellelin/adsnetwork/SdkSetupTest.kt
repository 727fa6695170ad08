/*
 * Covers loading the container from manifest meta-data. The default id gives configuration
 * cfg-demo and a 2.5 bid. A missing or unknown id ends in "Not found container". A blacklist
 * capping setting refuses the request after the first.
 */
package io.pellelin.adsnetwork

import io.pellelin.adsnetwork.internal.PellelinAdsNetwork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SdkSetupTest : SdkTestBase() {
    private val containerKey = "io.pellelin.adsnetwork.CONTAINER_ID"

    private fun setContainerId(id: String?) {
        // This edits the meta-data of Robolectric's package info in place, and the SDK reads it on
        // its next container load.
        val metaData = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData
        if (id == null) metaData.remove(containerKey) else metaData.putString(containerKey, id)
    }

    @Test
    fun firstRequestLoadsTheManifestsContainerAndGetsABid() {
        val bid = requestBanner().bid()

        assertEquals("cfg-demo", PellelinAdsNetwork.getInstance(context).container?.configurationID)
        assertEquals(2.5f, bid.price)
    }

    @Test
    fun noOrUnknownContainerIdEndsInNotFoundContainer() {
        // The container stays null after a failed load and each read tries again, so fixing the id
        // later in the same test lets the third request succeed.
        setContainerId(null)
        assertEquals("Not found container", requestBanner().errorMessage())

        setContainerId("unknown-container")
        assertEquals("Not found container", requestBanner().errorMessage())

        setContainerId("demo-container")
        assertEquals(2.5f, requestBanner().bid().price)
    }

    @Test
    fun containerWithBlacklistCappingRefusesTheNextRequest() {
        // With blacklist set to 1, the first request still gets a bid; only the next one is
        // refused.
        container.getAsJsonObject("capping").addProperty("blacklist", 1)
        requestBanner().bid()

        assertEquals("Client is in blacklist", requestBanner().errorMessage())
    }
}
