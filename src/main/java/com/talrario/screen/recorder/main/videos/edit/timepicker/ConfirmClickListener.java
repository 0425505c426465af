/*
 * Handles the confirm button: it closes the dialog, passes the picked time, cut down to a whole
 * 100 ms, to the set listener if there is one, and then records the confirmation.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final TimePickerDialog owner;

    ConfirmClickListener(TimePickerDialog timePickerDialog) {
        this.owner = timePickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.dismiss();
        if (this.owner.listener != null) {
            this.owner.listener.onTimeSet(this.owner.timePickerView.getTime());
        }
        this.owner.reportAdjustTime();
    }
}
