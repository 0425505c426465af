/*
 * Receives the dialog that PermissionHelper builds and stores it on LiveToolsDialog; until this
 * runs, show() and dismiss() find no dialog to act on.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.main.recorder.permission.DialogReadyCallback;
import com.talrario.screen.recorder.ui.CustomDialog;

class PermissionCallbackImpl implements DialogReadyCallback {
    final LiveToolsDialog tools;

    PermissionCallbackImpl(LiveToolsDialog toolsDialog) {
        this.tools = toolsDialog;
    }

    public void onDialogReady(CustomDialog dialog) {
        this.tools.dialog = dialog;
    }
}
