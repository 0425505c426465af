package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.ErrorListener;

/**
 * Handles playback errors in the edit activity. It hides the loading view, shows an error dialog,
 * sends an analytics event and passes the error to the activity's own handler.
 */
class PlayErrorListener implements ErrorListener {
    final BaseVideoEditActivity activity;
    PlayErrorListener (BaseVideoEditActivity baseVideoEditActivity) {
        this.activity = baseVideoEditActivity;
    }
    @Override
    public boolean onError(ExoMediaPlayer playerView, Exception e) {
        // The spinner is hidden first, so the dialog does not appear over a loading indicator.
        activity.loadingView.setVisibility(View.GONE);
        activity.showPlayErrorDialog();
        com.talrario.screen.recorder.report.AnalyticsReporter.getInstance();
        // The label joins path and message, for example "/sdcard/a.mp4" and "Source error" give
        // "/sdcard/a.mp4_edit_Source error".
        com.talrario.screen.recorder.report.AnalyticsReporter.reportFlaggedEvent("video_details", "play_erro", activity.videoPath + "_edit_" + e.getMessage(), true);
        // The activity's player is passed, not the playerView argument.
        activity.onPlayerError(activity.player, e);
        // Returns true after all handling is done.
        return true;
    }
}
