/*
 * Turns seek bar movement into volume changes on the dialog's controller and logs a volume event
 * when a drag ends.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.widget.SeekBar;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeDialog owner;

    VolumeSeekListener(VolumeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so 50 becomes 0.5. fromUser is not checked, so programmatic
        // changes apply too.
        this.owner.volumeController.setVolume((float) progress / 100.0F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Logged once per touch release, not on every progress step.
        TrimEventLogger.trackVolumeMove("volume");
    }
}
