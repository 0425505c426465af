package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.PreparedListener;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;

class VideoReadyListener implements PreparedListener {
    final BaseVideoEditActivity activity;

    VideoReadyListener(BaseVideoEditActivity baseVideoEditActivity) {
        this.activity = baseVideoEditActivity;
    }

    @Override
    public void onPrepared(ExoMediaPlayer playerView) {
        ((BaseVideoEditActivity) activity).loadingView.setVisibility(8);
        // The loading view is hidden before onPlayerPrepared runs.
        activity.onPlayerPrepared(((BaseVideoEditActivity) activity).player);
        // When ready is set, the speed controller is bound to this path, the edit session and the
        // player; otherwise the controller is reset.
        if (((BaseVideoEditActivity) activity).ready) {
            ((BaseVideoEditActivity) activity).speedController.adaptSpeed(((BaseVideoEditActivity) activity).videoPath, EditSessionManager.copySession(), ((BaseVideoEditActivity) activity).player);
        } else {
            ((BaseVideoEditActivity) activity).speedController.release();
        }
    }
}
