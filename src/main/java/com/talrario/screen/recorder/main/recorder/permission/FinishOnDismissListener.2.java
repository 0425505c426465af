package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

/**
 * Finishes the failure activity on any dismissal, whether by button, cancel or code.
 */
class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final PermissionFailureActivity activity;

    FinishOnDismissListener(PermissionFailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
