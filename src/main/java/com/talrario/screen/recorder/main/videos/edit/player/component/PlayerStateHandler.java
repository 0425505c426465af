/*
 * Keeps the audio renderer's player core in step with the video player's state changes while the
 * renderer is enabled. It stores the latest state number in the renderer's volume field, where
 * other handlers read it.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.player.exo.PlayerStateListener;

class PlayerStateHandler implements PlayerStateListener {
    final AudioRenderer component;
    boolean resumePending;

    PlayerStateHandler(AudioRenderer component) {
        this.component = component;
        resumePending = false;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState, int playSt) {
        if (this.component.enabled) {
            this.component.volume = playbackState;
            if (!playWhenReady) {
                this.component.playerCore.pause();
            }

            if (playbackState == 3) {
                // After state 3 pauses the core, this flag makes the next state 4 re-seek the core
                // to the video's current position, once.
                this.resumePending = true;
                this.component.playerCore.pause();
            }

            if (this.resumePending && playbackState == 4) {
                this.resumePending = false;
                this.component.playerCore.seekTo(this.component.player.getCurrentPosition());
            }
        }

    }
}
