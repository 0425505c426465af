/*
 * Receives the dialog that PermissionHelper builds for the toolbox and stores it on the toolbox,
 * where showToolbox and dismissToolbox reach it. It then marks the toolbox as showing.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import com.talrario.screen.recorder.main.recorder.permission.DialogReadyCallback;
import com.talrario.screen.recorder.ui.CustomDialog;

class ToolboxViewCallback implements DialogReadyCallback {
    final FloatingToolbox toolbox;

    ToolboxViewCallback(FloatingToolbox toolbox) {
        this.toolbox = toolbox;
    }

    @Override
    public void onDialogReady(CustomDialog dialog) {
        toolbox.dialog = dialog;
        FloatingToolbox.showing = true;
    }
}
