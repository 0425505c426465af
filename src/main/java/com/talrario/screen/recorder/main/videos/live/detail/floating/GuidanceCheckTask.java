/*
 * Runs on the main looper after GuidanceScheduler's five-minute delay, logs the check and passes
 * it on to the supplied callback.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import com.talrario.screen.recorder.utils.Logger;

class GuidanceCheckTask implements Runnable {

    final GuidanceScheduler scheduler;

    final GuidanceCallback callback;

    GuidanceCheckTask(GuidanceScheduler subScheduler, GuidanceCallback guidanceCallback) {
       scheduler = subScheduler;
       callback = guidanceCallback;
    }

    @Override
    public void run() {
        Logger.info("subChecker", "sub guide checked");
        callback.onGuidanceChecked();
    }
}
