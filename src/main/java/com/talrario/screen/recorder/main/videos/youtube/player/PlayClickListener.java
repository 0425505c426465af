package com.talrario.screen.recorder.main.videos.youtube.player;

import android.view.View;

/**
 * Only calls reset() on the player's autoHideHelper. No playback call is made here, and the
 * clicked view is ignored.
 */
class PlayClickListener implements View.OnClickListener {
    final CustomYouTubePlayer controls;

    PlayClickListener(CustomYouTubePlayer customYouTubePlayer) {
        this.controls = customYouTubePlayer;
    }

    @Override
    public void onClick(View view) {
        this.controls.autoHideHelper.reset();
    }
}
