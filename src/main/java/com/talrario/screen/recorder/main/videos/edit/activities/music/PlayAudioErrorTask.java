/*
 * Recovers from an audio preview error on the UI thread. It resets the failed player, shows a
 * short error toast, and sets the dialog's negative button back to the preview label.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class PlayAudioErrorTask implements Runnable {
    final PreparedErrorListener outer;
    final AudioVolumePlayer player;

    PlayAudioErrorTask(PreparedErrorListener outer, AudioVolumePlayer player) {
        this.outer = outer;
        this.player = player;
    }

    @Override
    public void run() {
        this.player.reset();
        ToastUtils.showShort(R.string.durec_play_audio_error);
        this.outer.owner.setNegativeButtonText(R.string.durec_common_preview);
    }
}
