/*
 * Starts the VIP request action from the login screen and records that the request entry was
 * clicked. The literal 2 is passed unchanged to the reward presenter's performAction.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

class ModeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ModeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rewardPresenter.performAction(2);
        LiveToolSettings.markRequestVipClicked();
    }
}
