package io.pellelin.adsnetwork.example

import android.content.Context
import android.util.AttributeSet
import io.pellelin.adsnetwork.ads.AdRequest
import io.pellelin.adsnetwork.ads.AdViewController
import io.pellelin.adsnetwork.api.Result
import io.pellelin.adsnetwork.models.bid.Bid

/** The app's own ad view: its unit id and size come from the layout, its ad from AdViewController. */
class ExampleAdView(context: Context, attrs: AttributeSet?) : io.pellelin.adsnetwork.ads.BaseAdView(context, attrs) {
    var onResult: ((Result<Bid>) -> Unit)? = null

    override fun loadAd(adRequest: AdRequest) {
        AdViewController.getInstance(context).request(unitId!!, size!!, type, adRequest) { onResult?.invoke(it) }
    }
}
