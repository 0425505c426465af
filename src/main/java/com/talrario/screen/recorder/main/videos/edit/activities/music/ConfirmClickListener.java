/*
 * Confirm-button handler that first refreshes the dialog's selected range from the panel. An empty
 * or reversed range shows a toast and returns without dismissing; for example, left = right = 3000
 * gives length 0. Otherwise volumes are read from the seek bars as progress / 100 (progress 150
 * gives 1.5), reported through the listener when one is set, and the dialog is dismissed.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.DialogInterface;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BgmDialog dialog;

    ConfirmClickListener(BgmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.captureRange();

        int length = this.dialog.selectedRange.second - this.dialog.selectedRange.first;
        if (length <= 0) {
            ToastUtils.showShort(R.string.durec_music_duration_limit_prompt);
            return;
        }

        // Without the dialog's audio player, audioVolume keeps its constructor value and only the
        // music volume is read.
        if (this.dialog.hasMusic) {
            this.dialog.audioVolume = this.dialog.audioSeekBar.getProgress() / 100f;
            this.dialog.musicVolume = this.dialog.musicSeekBar.getProgress() / 100f;
        } else {
            this.dialog.musicVolume = this.dialog.musicSeekBar.getProgress() / 100f;
        }
        if (this.dialog.listener != null) {
            this.dialog.listener.onRangeChanged(this.dialog.audioVolume, this.dialog.musicVolume, this.dialog.loopEnabled, this.dialog.selectedRange);
        }

        this.dialog.dismiss();
    }
}
