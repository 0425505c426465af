package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Loads the checked video into the player and starts it, once CheckVideoRunnable has found the
 * path valid.
 */
class PlayVideoRunnable implements Runnable {
    final CheckVideoRunnable owner;

    PlayVideoRunnable(CheckVideoRunnable checkVideoRunnable) {
        owner = checkVideoRunnable;
    }

    @Override
    public void run() {
        // The activity may have finished between the check and this posted run, so that case only
        // logs.
        if (owner.activity.isFinishing() || owner.activity.isDestroyed()) {
            Logger.d("EditVideoActivity", "EditVideoActivity is finishing or destroyed");
        } else if (owner.activity.videoPath != null) {
            // The path must be set before play() so the player has a source.
            owner.activity.player.setVideoPath(owner.activity.videoPath);
            owner.activity.play();
        }
    }
}
