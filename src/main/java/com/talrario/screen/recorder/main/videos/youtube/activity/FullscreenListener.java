/*
 * Receives fullscreen changes from the player, logs them and switches the activity's fullscreen
 * mode to match.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import com.talrario.screen.recorder.main.videos.youtube.player.FullscreenChangeListener;
import com.talrario.screen.recorder.utils.Logger;

class FullscreenListener implements FullscreenChangeListener {
    private static final String TAG = "CustomYouTubePlayer";

    final YouTubePlayerActivity activity;

    FullscreenListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        Logger.info(TAG, "Fullscreen changed, fullscreen = " + fullscreen);
        // Reset on every change, entering or leaving, so back presses counted before the switch
        // don't carry over.
        activity.backPressCount = 0;
        activity.setFullscreenMode(fullscreen);
    }
}
