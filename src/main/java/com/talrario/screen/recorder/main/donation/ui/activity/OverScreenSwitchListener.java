/*
 * Stores the over-screen switch state in LiveToolSettings, under the donation or subscription key
 * that the activity's mode picks. Overlay permission is checked by OverScreenClickInterceptor and
 * in onStart, not here.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class OverScreenSwitchListener implements OnCheckedChangeListener {
    final GoalSettingActivity owner;

    OverScreenSwitchListener(GoalSettingActivity goalSettingActivity) {
        this.owner = goalSettingActivity;
    }

    @Override
    public void onCheckedChanged(boolean enable) {
        if (this.owner.isDonationMode) {
            LiveToolSettings.setDonationOverScreen(enable);
        } else {
            LiveToolSettings.setSubscriptionOverScreen(enable);
        }
    }
}
