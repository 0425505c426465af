package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.VideoEditReporter;
import com.talrario.screen.recorder.main.videos.edit.TrimTaskLauncher;

/**
 * Handles the preview's save button according to the static mode field. Mode 1 returns the result
 * at once, mode 0 runs a trim that writes the edited video, and any other mode does nothing.
 */
class SaveClickListener implements View.OnClickListener {
    final VideoEditPreviewActivity activity;
    SaveClickListener(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        if (VideoEditPreviewActivity.mode == 1) {
            // In mode 1 there is nothing to render, so the result is set and the screen closed
            // before reporting.
            activity.setSaveResult();
            activity.finish();
            VideoEditReporter.reportSaved(activity.getActionName());
        } else if (VideoEditPreviewActivity.mode == 0) {
            // Playback is paused during the save; a cancelled save resumes it through
            // SaveAndExitListener.onFinish.
            activity.player.stopAll();
            // The trim gets the static edit info and its source, the editor built by
            // PreviewRunnable, and the saving dialog to show progress.
            TrimTaskLauncher.startTrim(activity,VideoEditPreviewActivity.editInfo.source, VideoEditPreviewActivity.editInfo, activity.editCallback, activity.savingDialog, new SaveAndExitListener(this));
        }
    }
}
