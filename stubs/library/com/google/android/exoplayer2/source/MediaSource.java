// Stand-in for ExoPlayer 2 (not served here): a plain placeholder with the members the SDK calls; it decodes,
// fetches and draws nothing.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Player;

public interface MediaSource {
    /** Called by the player that this source is prepared for. */
    default void prepareSource(Player player) {
    }
}
