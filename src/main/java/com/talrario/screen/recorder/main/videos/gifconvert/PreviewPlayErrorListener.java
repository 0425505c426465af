/*
 * Handles a playback failure in the GIF preview by hiding the loading view, showing the error
 * dialog and reporting an analytics event whose label joins the edit source, a fixed marker and
 * the exception message.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ErrorListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class PreviewPlayErrorListener implements ErrorListener {
    final GifConvertPreviewActivity activity;

    PreviewPlayErrorListener(GifConvertPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(ExoMediaPlayer exoMediaPlayer, Exception e) {
        activity.loadingView.setVisibility(View.GONE);
        activity.showErrorDialog();
        AnalyticsReporter.getInstance();
        // Label example: source "trim" and message "timeout" give "trim_gif_preview_timeout"; a
        // null message is appended as the text "null".
        AnalyticsReporter.reportFlaggedEvent("video_details", "play_erro", GifConvertPreviewActivity.editInfo.source
                + "_gif_preview_" + e.getMessage(), true);
        return true;
    }
}
