/*
 * Click listener that finishes the owning GoalSettingActivity; GoalSettingActivity attaches it to
 * the title bar's back view.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GoalSettingActivity owner;

    BackClickListener(GoalSettingActivity goalSettingActivity) {
        this.owner = goalSettingActivity;
    }

    @Override
    public void onClick(View view) {
        this.owner.finish();
    }
}
