/*
 * Handles the confirm button of the YouTube logout dialog: it reports the confirmation, has the
 * fragment log out, then dismisses the dialog, whatever button index arrives.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class LiveStopConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment settings;

    LiveStopConfirmListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LiveEventReporter.reportLogoutYoutubeConfirm();
        settings.performYoutubeLogout();
        dialogInterface.dismiss();
    }
}
