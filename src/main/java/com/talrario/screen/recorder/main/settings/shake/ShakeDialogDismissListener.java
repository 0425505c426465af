/*
 * Dismiss hook for the shake settings dialog. It unregisters the dialog's shake sensor listener,
 * so shake feedback stops once the dialog closes.
 */
package com.talrario.screen.recorder.main.settings.shake;

import android.content.DialogInterface;

class ShakeDialogDismissListener implements DialogInterface.OnDismissListener {
    final ShakeSensitivityDialog dialog;

    ShakeDialogDismissListener(ShakeSensitivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.unregisterSensor();
    }
}
