/*
 * Runs on its own thread to load previewPlayer with musicPath, the selected range and the music
 * volume. When the dialog has a bgmPlayer, it also loads that player with audioPath and the audio
 * volume. It then posts either StopAudioTask (when preparation fails) or AudioRefreshTask (when it
 * succeeds) through TaskRunner, so the follow-up work does not run on this thread.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class BgmDialogShowTask implements Runnable {
    final BgmDialog dialog;

    BgmDialogShowTask(BgmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The source and range are applied before prepare so preparation uses them.
        this.dialog.previewPlayer.setDataPath(this.dialog.musicPath);
        if (this.dialog.selectedRange != null) {
            this.dialog.previewPlayer.applyRange(this.dialog.selectedRange);
        }
        this.dialog.previewPlayer.setVolume(this.dialog.musicVolume);
        boolean success = this.dialog.previewPlayer.prepare();
        if (this.dialog.bgmPlayer != null) {
            this.dialog.bgmPlayer.setSource(this.dialog.audioPath);
            this.dialog.bgmPlayer.setVolume(this.dialog.audioVolume);
            success = this.dialog.bgmPlayer.prepare();
        }

        if (!success) {
            TaskRunner.post(new StopAudioTask(this));
        } else {
            TaskRunner.post(new AudioRefreshTask(this));
        }
    }
}
