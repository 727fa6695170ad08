// Stand-in for ExoPlayer 2 (not served here): a plain placeholder with the members the SDK calls; it decodes,
// fetches and draws nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    private long positionMs;
    private boolean playWhenReady;
    private MediaSource mediaSource;

    /** Prepares the player with a media source, which starts loading its content and ads. */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        mediaSource.prepareSource(this);
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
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
        mediaSource = null;
    }
}
