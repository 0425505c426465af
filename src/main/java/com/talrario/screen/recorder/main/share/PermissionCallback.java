/*
 * Receives the dialog that PermissionHelper builds for non-Activity contexts and stores it on
 * ShareDialog, so shareTo can dismiss it later.
 */
package com.talrario.screen.recorder.main.share;

import com.talrario.screen.recorder.main.recorder.permission.DialogReadyCallback;
import com.talrario.screen.recorder.ui.CustomDialog;

class PermissionCallback implements DialogReadyCallback {
    final ShareDialog host;

    PermissionCallback(ShareDialog host) {
        this.host = host;
    }

    @Override
    public void onDialogReady(CustomDialog dialog) {
        host.dialog = dialog;
    }
}
