/*
 * UI-thread task that only calls onCancel on the owner dialog's editor callback, skipping it when
 * no callback is set.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

class StopAudioTask implements Runnable {
    final BgmDialogShowTask owner;


    StopAudioTask(BgmDialogShowTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditorCallback callback = this.owner.dialog.listener;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
