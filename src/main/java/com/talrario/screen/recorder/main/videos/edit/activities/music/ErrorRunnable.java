package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ErrorRunnable implements Runnable {
    final PlayerErrorListener owner;

    ErrorRunnable(PlayerErrorListener task) {
        this.owner = task;
    }

    @Override
    public void run() {
        // On failure the user is told, the music player is stopped and the video player released.
        ToastUtils.showShort(R.string.durec_play_audio_error);
        this.owner.outer.player2.stop();
        this.owner.player.release();
    }
}
