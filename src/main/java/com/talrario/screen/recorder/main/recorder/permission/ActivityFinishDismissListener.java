/*
 * Finishes the AudioErrorActivity it was built with whenever the dialog it listens to is
 * dismissed, by any means.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class ActivityFinishDismissListener implements DialogInterface.OnDismissListener {
    final AudioErrorActivity activity;

    ActivityFinishDismissListener(AudioErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
