package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

/**
 * Closes the owning RewardGuideActivity on any click.
 */
class GuideFinishClickListener implements View.OnClickListener {
    final RewardGuideActivity activity;

    GuideFinishClickListener(RewardGuideActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
