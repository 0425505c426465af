/*
 * Handles a dialog's confirm button: it starts the live stream on the activity, then dismisses the
 * dialog and records the matching confirm event under the "Facebook" label.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class ConfirmLiveDialogListener implements DialogInterface.OnClickListener {

    final MulticastCreateLiveActivity activity;

    ConfirmLiveDialogListener(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLive();
        dialog.dismiss();
        LiveEventReporter.reportLiveNoWifiOk("Facebook");
    }
}
