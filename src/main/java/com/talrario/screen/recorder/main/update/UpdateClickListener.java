/*
 * Positive button of the update dialog: it reports the click, opens the download page, tells the
 * listener an update was chosen and closes the dialog.
 */
package com.talrario.screen.recorder.main.update;

import android.content.Context;
import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AppUpdateManager owner;
    final Context context;
    final boolean forced;

    UpdateClickListener(AppUpdateManager owner, Context context, boolean forced) {
        this.owner = owner;
        this.context = context;
        this.forced = forced;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.reportEvent("update_click");
        owner.openDownloadPage(context);
        // The listener, if set, gets the forced flag captured when the dialog was built.
        if (owner.listener != null) {
            owner.listener.onUpdate(forced);
        }
        dialogInterface.dismiss();
    }
}
