package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

import android.content.DialogInterface;

/**
 * Positive-button handler for LowBatteryDialog: pressing the button just dismisses the dialog,
 * whatever value which holds.
 */
class LowBatteryDialogDismissListener implements DialogInterface.OnClickListener {
    final LowBatteryDialog owner;

    LowBatteryDialogDismissListener(LowBatteryDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
