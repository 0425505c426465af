package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.player.exo.ExoPlayerView;
import com.talrario.screen.recorder.main.player.exo.OnCompletedListener;

/**
 * Forwards the player's completion event to onPlayerStarted, passing the activity's own player
 * rather than the event's view.
 */
class PlayerReadyListener2 implements OnCompletedListener {
    final BaseVideoEditActivity activity;
    PlayerReadyListener2(BaseVideoEditActivity baseVideoEditActivity) {
        this.activity = baseVideoEditActivity;
    }

    @Override
    public void onCompleted(ExoPlayerView playerView) {
        activity.onPlayerStarted(activity.player);
    }
}
