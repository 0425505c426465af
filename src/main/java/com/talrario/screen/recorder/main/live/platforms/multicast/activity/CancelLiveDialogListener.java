/*
 * Handles a dialog's cancel button: it only dismisses the dialog and records a no-Wi-Fi cancel
 * event under the "Facebook" label, so no live start happens.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class CancelLiveDialogListener implements DialogInterface.OnClickListener {

    final MulticastCreateLiveActivity activity;

    CancelLiveDialogListener(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiCancel("Facebook");
    }
}
