package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final VideoEditPreviewActivity activity;
    CancelClickListener2(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the VideoEditor held in editCallback; player state is not touched here.
        activity.editCallback.release();
    }
}
