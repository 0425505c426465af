/*
 * Stores the CustomDialog handed over once it is ready in the tool box's dialog field, which
 * EnableButtonRunnable checks before re-enabling the camera switch.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.recorder.permission.DialogReadyCallback;
import com.talrario.screen.recorder.ui.CustomDialog;

class ItemSelectListener implements DialogReadyCallback {
    final LiveToolBox owner;

    ItemSelectListener(LiveToolBox owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogReady(CustomDialog dialog) {
        this.owner.dialog = dialog;
    }
}
