/*
 * Refreshes the live timer in the center view every 200 ms, and the loop ends once that view is
 * null.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class ElapsedTimeHandler extends Handler {

    final LiveFloatWindowManager presenter;

    ElapsedTimeHandler(LiveFloatWindowManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 69) {
            if (presenter.controllerView != null) {
                // Clears queued duplicates so only one tick stays pending.
                removeMessages(69);
                if (!presenter.paused) {
                    // Elapsed time leaves out paused spans. For example, a start 10,000 ms ago
                    // with 3,000 ms paused gives 7,000. While paused, the last value is shown
                    // unchanged.
                    presenter.unusedTime = SystemClock.elapsedRealtime() - presenter.liveStartTime - presenter.pausedDuration;
                }
                presenter.controllerView.updateLiveTime(presenter.unusedTime);
                sendEmptyMessageDelayed(69, 200L);
            }
        }
    }
}
