/*
 * Runnable that shows the stored CustomDialog when run, so the showing can be posted for a later
 * point.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.ui.CustomDialog;

class ShowDialogRunnable implements Runnable {
    final DialogReadyHandler owner;
    final CustomDialog dialog;

    ShowDialogRunnable(DialogReadyHandler owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.show();
    }
}
