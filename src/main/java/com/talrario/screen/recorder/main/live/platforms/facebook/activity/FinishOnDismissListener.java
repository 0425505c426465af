/*
 * Closes FacebookLiveResultActivity whenever the dialog it is attached to is dismissed, whether by
 * a button, a cancel or a direct dismiss call.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final FacebookLiveResultActivity activity;

    FinishOnDismissListener(FacebookLiveResultActivity owner) {
        this.activity = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }

}
