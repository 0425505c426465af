package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

class PreviewFinishOnDismissListener implements DialogInterface.OnDismissListener {
    final VideoEditPreviewActivity activity;
    PreviewFinishOnDismissListener(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
