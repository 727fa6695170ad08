// Stand-in for ExoPlayer 2 (not served here): a plain placeholder with the members the SDK calls; it decodes,
// fetches and draws nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    private boolean playWhenReady;

    /** Prepares the player with a media source, which starts loading its content and ads. */
    public void prepare(MediaSource mediaSource) {
        mediaSource.prepareSource(this);
    }

    /** Plays nothing, so there is no position to move. */
    @Override
    public void seekTo(long positionMs) {
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void release() {
    }
}
