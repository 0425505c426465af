package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    final PlayerActivity activity;

    PlaybackEndListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only playback opened from "notification" or "dialog" offers sharing at the end; any
        // other source closes the activity.
        if (TextUtils.equals(this.activity.from, "notification") || TextUtils.equals(this.activity.from, "dialog")) {
            this.activity.videoView.refreshState();
            // The flag stops a second share prompt; ShareListener clears it on share or cancel.
            if (!this.activity.shareInProgress) {
                this.activity.shareInProgress = true;
                MediaActions.shareVideo(this.activity, this.activity.videoPath, new ShareCallback(this));
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("record_details", "share_playend_show", null);
                return;
            }
            return;
        }
        this.activity.finish();
    }
}
