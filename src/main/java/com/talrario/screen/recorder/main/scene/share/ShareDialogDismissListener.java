/*
 * Finishes ShareDialogActivity whenever its dialog is dismissed, whether by a button, an outside
 * touch or a back press, so the activity closes together with its dialog.
 */
package com.talrario.screen.recorder.main.scene.share;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {

    final ShareDialogActivity activity;

    ShareDialogDismissListener(ShareDialogActivity a) {
        activity = a;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        activity.finish();
    }
}
