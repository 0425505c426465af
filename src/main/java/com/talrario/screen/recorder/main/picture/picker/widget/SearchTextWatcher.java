/*
 * Completion listener for AudioPlayer: when playback finishes, it clears the current path, sets
 * COMPLETED and calls onComplete, so isCurrent turns false for that path.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import android.media.MediaPlayer;

class SearchTextWatcher implements MediaPlayer.OnCompletionListener {
    final AudioPlayer player;

    SearchTextWatcher(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.player.path = null;
        this.player.state = PlayerState.COMPLETED;
        if(this.player.callback != null) {
            this.player.callback.onComplete();
        }

    }
}
