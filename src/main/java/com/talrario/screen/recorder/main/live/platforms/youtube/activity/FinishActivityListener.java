/*
 * Dialog button handler that dismisses the dialog and then finishes the PayPal account activity,
 * so confirming leaves the screen without saving the edit.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

    final PaypalAccountActivity activity;

    FinishActivityListener(PaypalAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
