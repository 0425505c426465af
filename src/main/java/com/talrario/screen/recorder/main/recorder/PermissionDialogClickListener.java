/*
 * Handles dialog button clicks. On the positive button it runs the supplied View.OnClickListener
 * with a null view and then dismisses the dialog. The negative button cancels the dialog, and any
 * other button value is ignored.
 */
package com.talrario.screen.recorder.main.recorder;

import android.content.DialogInterface;
import android.view.View;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final RecordService service;
    final View.OnClickListener listener;

    PermissionDialogClickListener(RecordService service, View.OnClickListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onClick(null);
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.cancel();
        }
    }
}
