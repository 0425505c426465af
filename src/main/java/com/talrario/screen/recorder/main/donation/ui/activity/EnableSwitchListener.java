/*
 * Reacts to the enable switch in three steps. It reports the change, shows or hides the goal
 * options in the activity, and stores the flag under the donation or subscription setting that the
 * activity's mode picks.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class EnableSwitchListener implements OnCheckedChangeListener {
    final GoalSettingActivity owner;

    EnableSwitchListener(GoalSettingActivity goalSettingActivity) {
        this.owner = goalSettingActivity;
    }

    @Override
    public void onCheckedChanged(boolean enable) {
        LiveEventReporter.reportGoalOpen(this.owner.goalType, enable);
        GoalSettingActivity.applyOptionsVisibility(this.owner, enable);
        // isDonationMode is true only for goal type 0; any other type writes the subscription
        // setting.
        if (this.owner.isDonationMode) {
            LiveToolSettings.setDonationGoalEnabled(enable);
        } else {
            LiveToolSettings.setSubGoalEnabled(enable);
        }
    }
}
