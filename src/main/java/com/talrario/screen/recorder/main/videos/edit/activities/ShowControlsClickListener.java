package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {
    final VideoEditActivity activity;

    ShowControlsClickListener(VideoEditActivity videoEditActivity) {
        this.activity = videoEditActivity;
    }

    @Override
    public void onClick(View v) {
        // Every click calls show; nothing here hides or toggles editProject.
        activity.editProject.show();
    }
}
