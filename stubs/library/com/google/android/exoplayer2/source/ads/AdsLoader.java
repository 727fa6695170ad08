// Stand-in for ExoPlayer 2 (not served here): a plain placeholder with the members the SDK calls; it decodes,
// fetches and draws nothing.
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.Player;

/** Loads the ads that an AdsMediaSource inserts into its content. */
public interface AdsLoader {
    void setPlayer(Player player);

    /** Starts loading the ads, when the AdsMediaSource is prepared. */
    void start(AdViewProvider adViewProvider);

    /** Where the ads are shown. */
    interface AdViewProvider {
    }
}
