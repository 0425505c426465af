package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.videos.edit.EditCallback;

/**
 * Edit callback that leaves the editor when editing starts and resumes the host player's playback
 * when it finishes.
 */
class ExitListener implements EditCallback {
    final VideoEditActivity host;

    ExitListener(VideoEditActivity activity) {
        this.host = activity;
    }

    @Override
    public void onStart() {
        // Finishing on start means the activity exits as soon as the callback begins.
        host.finish();
    }

    @Override
    public void onFinish() {
        host.getPlayer().updatePlayback();
    }
}
