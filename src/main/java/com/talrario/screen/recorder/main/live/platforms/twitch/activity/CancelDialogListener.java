/*
 * Dialog button handler that starts the live stream through the create-live activity, then
 * dismisses the dialog and records the no-Wi-Fi confirmation event for Twitch.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final TwitchCreateLiveActivity activity;

    CancelDialogListener(TwitchCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stream is started before the dialog closes and before the analytics event is sent.
        activity.startLive();
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiOk("Twitch");
    }
}
