/*
 * Negative button of the update dialog: reports the later click, passes the forced flag to the
 * listener's onLater and dismisses the dialog.
 */
package com.talrario.screen.recorder.main.update;

import android.content.DialogInterface;

class UpdateLaterClickListener implements DialogInterface.OnClickListener {
    final AppUpdateManager owner;
    final boolean forced;

    UpdateLaterClickListener(AppUpdateManager owner, boolean forced) {
        this.owner = owner;
        this.forced = forced;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.reportEvent("later_click");
        if (owner.listener != null) {
            owner.listener.onLater(forced);
        }
        dialogInterface.dismiss();
    }
}
