package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

class SavingCancelClickListener implements View.OnClickListener {
    final VideoEditPreviewActivity activity;
    SavingCancelClickListener(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the VideoEditor held in editCallback; player state is not touched here.
        activity.editCallback.release();
    }
}
