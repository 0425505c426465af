/*
 * Forwards cancellation of a dialog to the owning RecordService by reporting progress value 1,
 * whatever dialog was cancelled.
 */
package com.talrario.screen.recorder.main.recorder;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final RecordService owner;

    CancelDialogListener(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.owner.onProgressPercent(1);
    }
}
