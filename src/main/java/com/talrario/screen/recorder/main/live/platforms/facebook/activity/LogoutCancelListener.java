/*
 * Dialog click handler for FacebookCreateLiveActivity that only dismisses the dialog and records a
 * cancel analytics event for Facebook, leaving the owner activity untouched.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final FacebookCreateLiveActivity owner;

    LogoutCancelListener(FacebookCreateLiveActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiCancel("Facebook");
    }
}
