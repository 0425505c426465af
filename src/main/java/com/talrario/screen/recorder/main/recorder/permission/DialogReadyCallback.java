/*
 * Callback that receives a CustomDialog once it is ready to use.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.ui.CustomDialog;

public interface DialogReadyCallback {
    void onDialogReady(CustomDialog dialog);
}
