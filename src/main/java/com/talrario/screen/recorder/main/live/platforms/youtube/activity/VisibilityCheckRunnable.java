/*
 * Shows the "application passed" popup anchored on the login screen's VIP indicator, and records
 * that the tip was shown.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screenrecorder.R;

class VisibilityCheckRunnable implements Runnable {
    final LoginActivity activity;

    VisibilityCheckRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Visibility is checked when the runnable executes, not when it is posted. If the
        // indicator was hidden in between, no popup is shown and the tip is not marked as shown.
        if (activity.vipIndicator.getVisibility() == View.VISIBLE) {
            activity.showVipPopup(activity.vipIndicator, R.string.anchor_application_passed);
            LiveToolSettings.markVipGrantedTipsShown();
        }
    }
}
