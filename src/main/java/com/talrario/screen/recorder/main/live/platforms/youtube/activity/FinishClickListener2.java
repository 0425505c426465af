package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

/**
 * Closes the owning RewardGuideActivity on any click.
 */
class FinishClickListener2 implements View.OnClickListener {
    final RewardGuideActivity activity;

    FinishClickListener2(RewardGuideActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
