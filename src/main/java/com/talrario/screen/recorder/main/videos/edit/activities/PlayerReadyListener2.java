package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.CompletionListener;

/**
 * Completion listener that forwards the player's completion event to the activity's
 * onPlayerStarted hook.
 */
class PlayerReadyListener2 implements CompletionListener {
    final BaseVideoEditActivity activity;
    PlayerReadyListener2(BaseVideoEditActivity baseVideoEditActivity) {
        this.activity = baseVideoEditActivity;
    }

    @Override
    public void onCompleted(ExoMediaPlayer playerView) {
        // The activity's own player field is passed, not the playerView argument.
        activity.onPlayerStarted(activity.player);
    }
}
