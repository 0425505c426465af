package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.PreparedListener;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;

/**
 * Reacts when the player has prepared the video. It hides the loading view, notifies the activity,
 * then sets up or releases the speed controller depending on the activity's ready flag.
 */
class VideoReadyListener implements PreparedListener {
    final BaseVideoEditActivity activity;

    VideoReadyListener(BaseVideoEditActivity baseVideoEditActivity) {
        this.activity = baseVideoEditActivity;
    }

    @Override
    public void onPrepared(ExoMediaPlayer playerView) {
        activity.loadingView.setVisibility(View.GONE);
        // The activity hook runs before speed setup, so it sees the player before any speed
        // change.
        activity.onPlayerPrepared(activity.player);
        if (activity.ready) {
            // A copy of the session is passed, so speed adaptation cannot change the shared
            // session.
            activity.speedController.adaptSpeed(activity.videoPath, EditSessionManager.copySession(), activity.player);
        } else {
            // When not ready, the controller is released and left without setup.
            activity.speedController.release();
        }
    }
}
