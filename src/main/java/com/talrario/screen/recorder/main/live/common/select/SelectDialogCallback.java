/*
 * Receives the CustomDialog built by PermissionHelper and stores it in the selection dialog's
 * dialog field, which onClick later uses to dismiss it after a successful platform tap.
 */
package com.talrario.screen.recorder.main.live.common.select;

import com.talrario.screen.recorder.main.recorder.permission.DialogReadyCallback;
import com.talrario.screen.recorder.ui.CustomDialog;

class SelectDialogCallback implements DialogReadyCallback {
    final PlatformSelectDialog dialog;

    SelectDialogCallback(PlatformSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDialogReady(CustomDialog customDialog) {
        dialog.dialog = customDialog;
    }
}
