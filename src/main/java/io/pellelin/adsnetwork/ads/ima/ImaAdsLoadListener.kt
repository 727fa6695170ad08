/*
 * Callbacks through which PlayerView reports whether an ad loaded; the two IMA event methods
 * default to doing nothing, so implementers may skip them.
 */
package io.pellelin.adsnetwork.ads.ima

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import io.pellelin.adsnetwork.models.bid.Bid

interface ImaAdsLoadListener {
    fun onImaAdsLoaded(adUnitID: Int, bid: Bid, vastTagUrl: String)
    fun onImaAdsFailedToLoad(adUnitID: Int, error: String)
    fun onAdErrorEvent(adErrorEvent: AdErrorEvent?) {}
    fun onAdEvent(adEvent: AdEvent?) {}
}
