/*
 * When VolumeDialog is dismissed, resets its volumeController and, if a callback is set, pauses
 * it.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.DialogInterface;

class PlayerDismissListener implements DialogInterface.OnDismissListener {
    final VolumeDialog owner;

    PlayerDismissListener(VolumeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.volumeController.reset();
        if (owner.callback != null) {
            owner.callback.pause();
        }
    }
}
