package com.talrario.screen.recorder.main.videos.youtube.player;

import android.view.View;

/**
 * Click handler with an empty body. CustomYouTubePlayerView keeps one as its protected
 * controlsClickListener.
 */
class NoOpClickListener implements View.OnClickListener {
    final CustomYouTubePlayerView playerView;

    NoOpClickListener(CustomYouTubePlayerView customYouTubePlayerView) {
        this.playerView = customYouTubePlayerView;
    }

    @Override
    public void onClick(View view) {
    }
}
