// Stand-in for ExoPlayer 2 (not served here): a plain placeholder with the members the SDK calls; it decodes,
// fetches and draws nothing.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;

/** ExoPlayer's ads loader for the IMA SDK: it requests the ads of its ad tag when its media source starts it. */
public final class ImaAdsLoader implements AdsLoader {
    private final Uri adTagUri;
    private final com.google.ads.interactivemedia.v3.api.AdsLoader adsLoader =
            new com.google.ads.interactivemedia.v3.api.AdsLoader();

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    public com.google.ads.interactivemedia.v3.api.AdsLoader getAdsLoader() {
        return adsLoader;
    }

    /** The ads are not played, so the player is not needed. */
    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void start(AdViewProvider adViewProvider) {
        adsLoader.requestAds(adTagUri);
    }

    /** The stand-in holds no decoder, thread or ad resources, so releasing it frees nothing. */
    public void release() {
    }
}
