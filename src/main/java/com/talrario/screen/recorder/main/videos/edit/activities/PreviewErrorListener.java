package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.ErrorListener;

/**
 * Handles playback errors in the preview activity. It hides the loading view, shows the error
 * dialog and sends an analytics event tagged with the preview source.
 */
class PreviewErrorListener implements ErrorListener {
    final VideoEditPreviewActivity activity;
    PreviewErrorListener(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }
    @Override
    public boolean onError(ExoMediaPlayer playerView, Exception e) {
        activity.loadingView.setVisibility(View.GONE);
        activity.showErrorDialog();
        com.talrario.screen.recorder.report.AnalyticsReporter.getInstance();
        // The label is built from the static editInfo source plus "_edit_preview_" and the
        // exception message, for example "clip.mp4_edit_preview_Decoder error".
        com.talrario.screen.recorder.report.AnalyticsReporter.reportFlaggedEvent("video_details", "play_erro", VideoEditPreviewActivity.editInfo.source + "_edit_preview_" + e.getMessage(), true);
        // Unlike PlayErrorListener, this one does not forward the error to an activity hook.
        return true;
    }
}
