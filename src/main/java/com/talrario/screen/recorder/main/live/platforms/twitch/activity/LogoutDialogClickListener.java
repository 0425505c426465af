/*
 * Handles the confirm button of the logout dialog in TwitchLiveSettingActivity. It reports the
 * Twitch logout confirmation, then calls the activity's logout, which cancels requests, broadcasts
 * LIVE_LOGOUT and closes the screen.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final TwitchLiveSettingActivity settingsActivity;

    LogoutDialogClickListener(TwitchLiveSettingActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveEventReporter.reportLiveLogoutConfirm("Twitch");
        settingsActivity.logout();
    }
}
