/*
 * Turns an audio player error into a stop of the BgmPlayer, which returns it to idle and drops its
 * player, then passes the exception to the error listener.
 */
package com.talrario.screen.recorder.main.player.bgm;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerErrorListener;

class ErrorRelay implements PlayerErrorListener {
    final BgmPlayer player;

    ErrorRelay(BgmPlayer bgmPlayer) {
        this.player = bgmPlayer;
    }

    @Override
    public void onError(AudioVolumePlayer mp, Exception e) {
        this.player.stop();
        if (this.player.errorListener != null) {
            this.player.errorListener.onError(this.player, e);
        }
    }
}
