/*
 * Dialog click handler for FacebookCreateLiveActivity that starts the live stream on the owner,
 * then dismisses the dialog and records the confirm analytics event for Facebook.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final FacebookCreateLiveActivity owner;

    LogoutConfirmListener(FacebookCreateLiveActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.startLive();
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiOk("Facebook");
    }
}
