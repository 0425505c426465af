/*
 * Opens the goal setting screen from the donation settings screen when its view is clicked. The
 * literal 0 is passed through unchanged to that screen's start method.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.donation.ui.activity.GoalSettingActivity;

class DonationClickListener implements View.OnClickListener {
    final DonationSettingActivity host;

    DonationClickListener(DonationSettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GoalSettingActivity.start(host, 0);
    }
}
