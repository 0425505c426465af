/*
 * Asks the player to switch to the opposite of the activity's current fullscreen flag, then
 * reports a "play_fullscreen" action.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    FullscreenClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playerView.setFullscreen(!activity.fullscreen);
        activity.reportAction("play_fullscreen");
    }
}
