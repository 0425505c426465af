/*
 * Button handler for PermissionFailureActivity dialogs; any click, whatever the button index, only
 * dismisses the dialog.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final PermissionFailureActivity activity;

    DismissDialogClickListener(PermissionFailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
