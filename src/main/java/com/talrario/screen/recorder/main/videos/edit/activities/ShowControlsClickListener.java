package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {
    final VideoEditActivity activity;

    ShowControlsClickListener(VideoEditActivity videoEditActivity) {
        this.activity = videoEditActivity;
    }

    @Override
    public void onClick(View v) {
        // The progress view's cancel button stops the running save.
        activity.editProject.release();
    }
}
