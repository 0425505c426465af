/*
 * Handles the speed dialog's confirm button. It reads the speed and both picker times and rejects,
 * with a toast, a range that is reversed or shorter than one second. Otherwise it notifies the
 * dialog's listener and dismisses the dialog.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class SpeedDialogConfirmListener implements View.OnClickListener {
    final SpeedDialog speedDialog;

    SpeedDialogConfirmListener(SpeedDialog speedDialog) {
        this.speedDialog = speedDialog;
    }

    @Override
    public void onClick(View v) {
        float speed = this.speedDialog.progressToSpeed(this.speedDialog.speedSeekBar.getProgress());
        long start = this.speedDialog.startTimePicker.getTime();
        long end = this.speedDialog.endTimePicker.getTime();
        if (start >= end) {
            ToastUtils.showShort(R.string.durec_subtitles_time_warn);
        } else if (start + 1000L > end) {
            ToastUtils.showShort(R.string.durec_subtitle_duration_limit_prompt);
        } else {
            if (this.speedDialog.listener != null) {
                this.speedDialog.listener.onConfirm(speed, start, end);
            }

            this.speedDialog.dialog.dismiss();
        }

    }
}
