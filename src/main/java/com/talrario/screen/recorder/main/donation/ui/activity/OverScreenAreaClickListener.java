/*
 * Forwards a click on the over-screen row to the switch's own onClick, so a tap on the row acts
 * like a tap on the switch itself.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import android.view.View;

class OverScreenAreaClickListener implements View.OnClickListener {
    final GoalSettingActivity owner;

    OverScreenAreaClickListener(GoalSettingActivity goalSettingActivity) {
        this.owner = goalSettingActivity;
    }

    @Override
    public void onClick(View view) {
        this.owner.overScreenSwitch.onClick(this.owner.overScreenSwitch);
    }
}
