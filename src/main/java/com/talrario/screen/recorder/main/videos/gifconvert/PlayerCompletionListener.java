/*
 * When playback reaches the end, rewinds the player to the start and cancels its animation. This
 * leaves the clip ready to play again from zero.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import com.talrario.screen.recorder.main.player.exo.CompletionListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;

class PlayerCompletionListener implements CompletionListener {

    final GifConvertActivity activity;

    PlayerCompletionListener(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(ExoMediaPlayer mediaPlayer) {
        this.activity.playerView.seekTo(0);
        this.activity.playerView.cancelAnimation();
    }

}
