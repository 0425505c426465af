/*
 * Runnable created by ErrorCallback with the player's exception. It resets the play button and
 * relabels from the left cursor to duration. It then shows an error toast, builds a fresh player
 * through preparePlayer, and reports the exception message together with the data source.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class PlaybackErrorTask implements Runnable {
    final ErrorCallback listener;
    final Exception error;

    PlaybackErrorTask(ErrorCallback listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.owner.resetUi();
        listener.owner.updateRange(
                listener.owner.rangeSeekBar.getLeftCursorValue(),
                listener.owner.duration);
        ToastUtils.showShort(R.string.durec_play_audio_error);
        listener.owner.preparePlayer();
        listener.owner.reportError("error:" + error.getMessage() + "_" + listener.owner.dataSource);
    }
}
