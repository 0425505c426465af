// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the media-controller view of a player.
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.ExoPlayer;

public final class PlayerControl {

    private final ExoPlayer player;

    public PlayerControl(ExoPlayer player) {
        this.player = player;
    }
}
