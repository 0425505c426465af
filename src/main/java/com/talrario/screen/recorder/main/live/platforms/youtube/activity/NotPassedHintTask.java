/*
 * Runs only if the login screen's vipHost view is visible. It then shows the
 * application-not-passed popup on that view and records in LiveToolSettings that this tip was
 * shown, so the flag is set only when the popup actually appears.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screenrecorder.R;

class NotPassedHintTask implements Runnable {
    final LoginActivity activity;

    NotPassedHintTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.vipHost.getVisibility() == View.VISIBLE) {
            activity.showVipPopup(activity.vipHost, R.string.anchor_application_not_passed);
            LiveToolSettings.setVipGrantFailedTipsShown(true);
        }
    }
}
