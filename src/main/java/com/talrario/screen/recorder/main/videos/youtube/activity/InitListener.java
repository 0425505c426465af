/*
 * Handles the player initialization result. A failure reports the error and clears
 * autoPlayPending. Success applies the activity's stored fullscreen state and sets autoPlayPending
 * so playback may start later.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.talrario.screen.recorder.main.videos.youtube.player.InitialResultListener;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class InitListener implements InitialResultListener {
    final YouTubePlayerActivity activity;

    InitListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitialResult(YouTubeInitializationResult result) {
        if (result != YouTubeInitializationResult.SUCCESS) {
            // A null result differs from SUCCESS and so counts as a failure. This null check keeps
            // result.name() from throwing. With no name available, only the plain action is
            // reported and no toast is shown.
            if (result != null) {
                String error = result.name();
                activity.reportVideoDetail("play_youtube_fail", error);
                ToastUtils.showShort(activity.getString(R.string.durec_error_youtubeplayer, error));
            } else {
                activity.reportAction("play_youtube_fail");
            }
            activity.autoPlayPending = false;
            return;
        }
        activity.playerView.setFullscreen(activity.fullscreen);
        activity.autoPlayPending = true;
    }
}
