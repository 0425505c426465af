/*
 * Finishes the given SplashActivity whenever the dialog this listener is set on is dismissed, by
 * any means.
 */
package com.talrario.screen.recorder;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final SplashActivity activity;

    DismissFinishListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
