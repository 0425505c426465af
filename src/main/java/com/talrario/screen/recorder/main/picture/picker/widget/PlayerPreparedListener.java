/*
 * Runs when MediaPlayer finishes prepareAsync: with autoPlay on, it starts playback and moves to
 * PLAYING; otherwise it reports success to the PreparedCallback.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    PlayerPreparedListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(this.player.autoPlay) {
            // If stop() or an error changed the state while preparing, the prepared player is not
            // started.
            if(this.player.state == PlayerState.PREPARED) {
                try {
                    this.player.mediaPlayer.start();
                    this.player.state = PlayerState.PLAYING;
                    if(this.player.callback != null) {
                        this.player.callback.onStart();
                    }
                } catch (IllegalStateException e) {
                    this.player.reportError("ERROR_START_ILLEGALSTATE", 5);
                }
            }
        } else if(this.player.prepareListener != null) {
            this.player.prepareListener.onPrepared(true);
        }

    }
}
