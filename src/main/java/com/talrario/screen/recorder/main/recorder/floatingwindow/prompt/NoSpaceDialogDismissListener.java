package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

import android.content.DialogInterface;

/**
 * Positive-button handler for NoSpaceDialog: pressing the button only dismisses the dialog,
 * whatever the which argument holds.
 */
class NoSpaceDialogDismissListener implements DialogInterface.OnClickListener {
    final NoSpaceDialog owner;

    NoSpaceDialogDismissListener(NoSpaceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
