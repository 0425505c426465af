/*
 * Closes the time picker dialog without passing on a time; the dialog's dismiss also detaches the
 * picker's wheel listeners.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final TimePickerDialog owner;

    CancelClickListener(TimePickerDialog timePickerDialog) {
        this.owner = timePickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.dismiss();
    }
}
