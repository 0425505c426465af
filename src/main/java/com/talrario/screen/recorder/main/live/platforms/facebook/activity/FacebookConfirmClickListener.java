/*
 * Handles a dialog click by reporting a live-logout confirmation tagged "Facebook" and then
 * logging the activity out.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class FacebookConfirmClickListener implements DialogInterface.OnClickListener {
    final FacebookSettingsActivity activity;

    FacebookConfirmClickListener(FacebookSettingsActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveEventReporter.reportLiveLogoutConfirm("Facebook");
        this.activity.logout();
    }
}
