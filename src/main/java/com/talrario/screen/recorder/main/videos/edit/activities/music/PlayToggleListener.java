/*
 * Negative-button handler that toggles volume preview playback. The button label always names the
 * action the next tap will take.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screenrecorder.R;

class PlayToggleListener implements DialogInterface.OnClickListener {
    final VolumeDialog dialog;

    PlayToggleListener(VolumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        if (dialog.volumeController.isPlaying()) {
            dialog.setNegativeButtonText(R.string.durec_common_preview);
            dialog.volumeController.pause();
            return;
        }
        // Starting always seeks to 0 first, so a preview restarts from the beginning instead of
        // resuming where it paused.
        dialog.setNegativeButtonText(R.string.durec_common_stop);
        dialog.volumeController.seekTo(0L);
        dialog.volumeController.start();
        TrimEventLogger.trackVolumePreview();
    }
}
