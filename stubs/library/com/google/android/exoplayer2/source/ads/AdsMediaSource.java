// Stand-in for ExoPlayer 2 (not served here): a plain placeholder with the members the SDK calls; it decodes,
// fetches and draws nothing.
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;

/** Content with ads: preparing it prepares the content and starts its ads loader. */
public final class AdsMediaSource implements MediaSource {
    private final MediaSource contentMediaSource;
    private final AdsLoader adsLoader;
    private final AdsLoader.AdViewProvider adViewProvider;

    public AdsMediaSource(MediaSource contentMediaSource, MediaSourceFactory adMediaSourceFactory,
                          AdsLoader adsLoader, AdsLoader.AdViewProvider adViewProvider) {
        this.contentMediaSource = contentMediaSource;
        this.adsLoader = adsLoader;
        this.adViewProvider = adViewProvider;
    }

    @Override
    public void prepareSource(Player player) {
        contentMediaSource.prepareSource(player);
        adsLoader.start(adViewProvider);
    }

    /** Makes the media sources of the ads. */
    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri);

        int[] getSupportedTypes();
    }
}
