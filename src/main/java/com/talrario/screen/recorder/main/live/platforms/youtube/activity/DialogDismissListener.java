/*
 * Closes the dialog whose button was clicked and reports the event to
 * LiveEventReporter.reportLiveNoWifiCancel under the platform label "YouTube".
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class DialogDismissListener implements DialogInterface.OnClickListener {


    final LoginActivity activity;


    DialogDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiCancel("YouTube");
    }
}
