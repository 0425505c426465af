/*
 * Shows the anchor-application guide popup on the login screen's vipHost view, but only if that
 * view is visible at the moment the task runs.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screenrecorder.R;

class GuideHintTask implements Runnable {

    final LoginActivity activity;


    @Override
    public void run() {
        if (activity.vipHost.getVisibility() == View.VISIBLE) {
            activity.showVipPopup(activity.vipHost, R.string.anchor_application_guide);
        }
    }

    GuideHintTask(LoginActivity activity) {
        this.activity = activity;
    }
}
