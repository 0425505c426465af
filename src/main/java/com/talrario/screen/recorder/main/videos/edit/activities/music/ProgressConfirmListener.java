/*
 * Positive-button handler that saves the chosen volume, notifies the callback if one is set,
 * dismisses the dialog and logs the save.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class ProgressConfirmListener implements DialogInterface.OnClickListener {
    final VolumeDialog dialog;

    ProgressConfirmListener(VolumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Turns seek bar progress into a volume fraction, so progress 80 becomes 0.8.
        dialog.initialVolume = ((float) dialog.volumeSeekBar.getProgress()) / 100.0F;
        if (dialog.callback != null) {
            dialog.callback.setVolume(dialog.initialVolume);
        }
        dialog.dismiss();
        TrimEventLogger.trackVolumeSave();
    }
}
