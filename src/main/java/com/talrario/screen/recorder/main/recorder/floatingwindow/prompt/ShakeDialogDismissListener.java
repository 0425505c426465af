package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

import android.content.DialogInterface;

/**
 * Confirm-button handler for ShakeDialog: pressing the button only dismisses the dialog, whatever
 * the which argument holds.
 */
class ShakeDialogDismissListener implements DialogInterface.OnClickListener {
    final ShakeDialog owner;

    ShakeDialogDismissListener(ShakeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
