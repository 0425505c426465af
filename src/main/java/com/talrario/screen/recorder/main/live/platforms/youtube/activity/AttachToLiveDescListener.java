/*
 * Click listener for the attach-to-description row. Each tap is handed to the donation settings
 * screen, which flips the flag, saves it and reports the change.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

class AttachToLiveDescListener implements View.OnClickListener {
    final DonationSettingActivity settingActivity;

    AttachToLiveDescListener(DonationSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.toggleAttachToLiveDesc();
    }
}
