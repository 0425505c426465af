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
        // On failure the user is told, the range bar is reset and the player released.
        ToastUtils.showShort(R.string.durec_play_audio_error);
        this.owner.outer.rangeSeekBar.reset();
        this.owner.player.release();
    }
}
