/*
 * Handles the confirm button of the no-Wi-Fi live dialog. It starts the live stream on the login
 * screen, dismisses the dialog, and logs the confirmation for YouTube.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class StopLiveDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    StopLiveDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLive();
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiOk("YouTube");
    }
}
