package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ShowEditFailedOnUiRunnable implements Runnable {
    final VideoEditPreviewActivity activity;

    ShowEditFailedOnUiRunnable(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void run() {
        // Shows the failure message, then hides the preview's loading view (8 is View.GONE).
        ToastUtils.showShort(R.string.durec_failed_to_edit_video);
        activity.loadingView.setVisibility(8);
    }
}
