/*
 * Keeps the speed dialog's label in step with its seek bar, showing the converted speed with two
 * decimals such as 1.50x, and logs one event when a drag ends.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.widget.SeekBar;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SpeedDialog speedDialog;

    SpeedSeekBarListener(SpeedDialog speedDialog) {
        this.speedDialog = speedDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for programmatic progress changes, since fromUser is ignored.
        this.speedDialog.currentSpeedText.setText(String.format("%.2fx", this.speedDialog.progressToSpeed(progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TrimEventLogger.trackSpeedSlide();
    }
}
