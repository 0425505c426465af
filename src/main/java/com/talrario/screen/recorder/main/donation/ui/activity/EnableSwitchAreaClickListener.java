/*
 * Lets a click anywhere on the enable row flip the enable switch, then hands the switch's new
 * state to the given listener.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import android.view.View;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class EnableSwitchAreaClickListener implements View.OnClickListener {
    final OnCheckedChangeListener callback;
    final GoalSettingActivity activity;

    EnableSwitchAreaClickListener(GoalSettingActivity goalSettingActivity, OnCheckedChangeListener onCheckedChangeListener) {
        this.activity = goalSettingActivity;
        this.callback = onCheckedChangeListener;
    }

    @Override
    public void onClick(View view) {
        // XOR with true negates the current state. The state is read back after setChecked, so the
        // callback gets what the switch now shows.
        this.activity.enableSwitch.setChecked(this.activity.enableSwitch.getCheckStatus() ^ true);
        this.callback.onCheckedChanged(this.activity.enableSwitch.getCheckStatus());
    }
}
