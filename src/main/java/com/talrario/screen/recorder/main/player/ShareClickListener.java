package com.talrario.screen.recorder.main.player;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.report.AnalyticsReporter;

/**
 * Share button of the player: pauses playback and opens the share dialog for the video.
 * ShareListener plays on when the share is cancelled.
 */
class ShareClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ShareClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
        }
        activity.shareInProgress = true;
        MediaActions.shareVideo(activity, activity.videoPath, new ShareListener(this));
        AnalyticsReporter.reportLabelEvent("local_details", "share_click", "player");
    }
}
