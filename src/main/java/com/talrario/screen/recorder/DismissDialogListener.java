/*
 * Dialog button listener for SplashActivity that closes the dialog whichever button was pressed
 * and does nothing else.
 */
package com.talrario.screen.recorder;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    DismissDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
