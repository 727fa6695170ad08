package io.pellelin.adsnetwork.ads

import io.pellelin.adsnetwork.api.BidResponse

/**
 * Listener interface for receiving notifications when an ad is loaded.
 */
interface AdLoadListener {

    /**
     * Called when an ad has been loaded.
     *
     * @param response The bid response for the loaded ad
     */
    fun adLoaded(response: BidResponse)
}
