/*
 * Toggles playback from a button. When the player reports playing it calls c(), otherwise b(),
 * matching the calls that pause() and play() make. Clicks before initialization do nothing, and
 * player exceptions are ignored.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final CustomYouTubePlayerView playerView;

    PlayPauseClickListener(CustomYouTubePlayerView customYouTubePlayerView) {
        this.playerView = customYouTubePlayerView;
    }

    @Override
    public void onClick(View view) {
        if (playerView.player != null) {
            // Uses the player's own report rather than playState, so a click during buffering
            // follows whatever the player says.
            boolean playing = playerView.isPlayerPlaying();
            try {
                if (playing) {
                    this.playerView.player.c();
                } else {
                    this.playerView.player.b();
                }
            } catch (Exception e) {
            }
        }
    }
}
