/*
 * Runnable for the preview activity that tells the user an edit failed and removes the loading
 * indicator; the caller must post it to the UI thread.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ShowEditFailedOnUiRunnable implements Runnable {
    final VideoEditPreviewActivity activity;

    ShowEditFailedOnUiRunnable(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void run() {
        // Shows the failure message, then hides the preview's loading view.
        ToastUtils.showShort(R.string.durec_failed_to_edit_video);
        // Hiding the loader stops the preview looking busy after the failure.
        activity.loadingView.setVisibility(View.GONE);
    }
}
