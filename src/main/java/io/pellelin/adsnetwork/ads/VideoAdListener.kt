/*
 * Defines the callbacks VideoAdLoader calls with a loaded bid and its markup, or with an error
 * message.
 */
package io.pellelin.adsnetwork.ads

import io.pellelin.adsnetwork.models.bid.Bid

interface VideoAdListener {
    fun onVideoAdLoaded(adUnitID: Int, bid: Bid, vastTagUrl: String)
    fun onVideoAdFailedToLoad(adUnitID: Int, error: String)
}
