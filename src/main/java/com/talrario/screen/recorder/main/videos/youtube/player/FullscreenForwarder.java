package com.talrario.screen.recorder.main.videos.youtube.player;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Passes the player's fullscreen callback to applyFullscreen. Changes driven by the player
 * therefore follow the same resize, controller refresh and listener path as setFullscreen.
 */
class FullscreenForwarder implements YouTubePlayer.OnFullscreenListener {
    final CustomYouTubePlayerView playerView;

    FullscreenForwarder(CustomYouTubePlayerView customYouTubePlayerView) {
        this.playerView = customYouTubePlayerView;
    }

    @Override
    public void a(boolean fullscreen) {
        this.playerView.applyFullscreen(fullscreen);
    }
}
