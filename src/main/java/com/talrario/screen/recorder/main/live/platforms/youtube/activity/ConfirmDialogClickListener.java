/*
 * Confirm button of the YouTube logout dialog: it records the confirmation, asks the settings
 * activity to log out, then dismisses the dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final YoutubeLiveSettingActivity owner;

    ConfirmDialogClickListener(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        this.owner = youtubeLiveSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveEventReporter.reportLiveLogoutConfirm("YouTube");
        // The analytics event is sent before the logout runs.
        owner.performLogout();
        dialog.dismiss();
    }
}
