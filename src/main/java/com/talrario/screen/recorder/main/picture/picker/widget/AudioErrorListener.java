/*
 * On a MediaPlayer error, clears AudioPlayer's path and reports "what_extra" with code 9;
 * returning true means the completion listener is not also called.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import android.media.MediaPlayer;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer player;

    AudioErrorListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.player.path = null;
        this.player.reportError(what + "_" + extra, 9);
        return true;
    }
}
