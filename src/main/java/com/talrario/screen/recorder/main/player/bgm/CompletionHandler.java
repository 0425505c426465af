/*
 * Reacts to the audio player finishing by marking the BgmPlayer complete. It then restarts
 * playback when looping, since start accepts the complete state only in loop mode, or otherwise
 * notifies the state listener.
 */
package com.talrario.screen.recorder.main.player.bgm;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerCompletionListener;

class CompletionHandler implements PlayerCompletionListener {
    final BgmPlayer player;

    CompletionHandler(BgmPlayer bgmPlayer) {
        this.player = bgmPlayer;
    }

    @Override
    public void onComplete(AudioVolumePlayer mp) {
        this.player.state = 4;
        if (this.player.looping) {
            this.player.start();
        } else if (this.player.stateListener != null) {
            this.player.stateListener.onComplete(this.player);
        }
    }
}
