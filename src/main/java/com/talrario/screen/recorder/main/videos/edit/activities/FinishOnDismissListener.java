/*
 * Finishes the edit activity whenever its dialog is dismissed, whether by a button, by cancelling
 * or from code, so any dismissal also leaves the screen.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final BaseVideoEditActivity activity;


    FinishOnDismissListener(BaseVideoEditActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
