/*
 * Validates the edit dialog when OK is pressed. The text must be non-empty, and the end time must
 * be at least one second after the start. Each failure shows its own short toast and leaves the
 * dialog open. On success it marks the dialog confirmed, passes the text and times to the listener
 * if one is set, and dismisses the dialog.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ConfirmClickListener implements View.OnClickListener {

    final CaptionEditDialog editDialog;

    ConfirmClickListener(CaptionEditDialog captionEditDialog) {
        this.editDialog = captionEditDialog;
    }

    @Override
    public void onClick(View view) {
        String trim = this.editDialog.editText.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showShort(R.string.durec_enter_subtitle_prompt);
            return;
        }
        long startTime = this.editDialog.startPicker.getTime();
        long endTime = this.editDialog.endPicker.getTime();
        // For example, start 5000 and end 5800 pass this check but fail the next, since 5000 +
        // 1000 > 5800; an end of 6000 passes both.
        if (startTime >= endTime) {
            ToastUtils.showShort(R.string.durec_subtitles_time_warn);

        } else if (startTime + 1000L > endTime) {
            // a caption has to last at least one second
            ToastUtils.showShort(R.string.durec_subtitle_duration_limit_prompt);

        } else {
            this.editDialog.confirmed = true;
            if (this.editDialog.listener != null) {
                this.editDialog.listener.onConfirm(trim, startTime, endTime);
            }
            this.editDialog.dialog.dismiss();
        }
    }
}
