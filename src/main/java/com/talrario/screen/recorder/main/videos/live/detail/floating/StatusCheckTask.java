/*
 * Adapts LiveStatusChecker to DelayedMessageTask: process ignores its argument and returns the
 * result of checkLiveStatus() to the scheduler.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import com.talrario.screen.recorder.utils.DelayedMessageTask;

class StatusCheckTask extends DelayedMessageTask {

    final LiveStatusChecker checker;

    StatusCheckTask(LiveStatusChecker checker, int delayMillis, int what) {
        super(delayMillis, what);
        this.checker = checker;
    }

    @Override
    public boolean process(Object o) {
        return checker.checkLiveStatus();
    }
}
