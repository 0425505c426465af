package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.videos.edit.EditCallback;

/**
 * Edit callback used by the save flow. When the save starts it records the result and closes the
 * preview; when it finishes it resumes playback.
 */
class SaveAndExitListener implements EditCallback {
    final SaveClickListener activity;

    SaveAndExitListener(SaveClickListener saveClickListener) {
        this.activity = saveClickListener;
    }

    @Override
    public void onStart() {
        // The result is set before finish, so the caller receives it.
        activity.activity.setSaveResult();
        activity.activity.finish();
    }

    @Override
    public void onFinish() {
        activity.activity.player.updatePlayback();
    }
}
