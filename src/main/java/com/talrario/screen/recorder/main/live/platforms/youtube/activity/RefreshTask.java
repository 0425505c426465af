/*
 * Timer task that redraws LiveRewardInfoDisplayActivity's rankView. It uses postInvalidate because
 * a TimerTask runs on the Timer's thread rather than the UI thread.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final LiveRewardInfoDisplayActivity outer;

    RefreshTask(LiveRewardInfoDisplayActivity liveRewardInfoDisplayActivity) {
        outer = liveRewardInfoDisplayActivity;
    }

    @Override
    public void run() {
        if (outer.rankView != null) {
            outer.rankView.postInvalidate();
        }
    }
}
