/*
 * Runs after a music-playback error: it shows a short error toast, then calls stop on the
 * renderer's music player and stopAll on its main player.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class PlayErrorToast implements Runnable {
    final PlayErrorListener listener;

    PlayErrorToast(PlayErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showShort(R.string.durec_play_audio_error);
        listener.renderer.playerCore.stop();
        listener.renderer.player.stopAll();
    }
}
