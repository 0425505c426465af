/*
 * Dialog button handler that only dismisses the dialog and records the no-Wi-Fi cancel event for
 * Twitch; it never calls into the activity it holds.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final TwitchCreateLiveActivity activity;

    ExitDialogListener(TwitchCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiCancel("Twitch");
    }
}
