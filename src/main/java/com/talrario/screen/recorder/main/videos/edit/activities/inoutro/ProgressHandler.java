/*
 * Handler that drives the container's progress loop: each message re-arms itself 50 ms later and
 * refreshes the panels.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final TemplateContainer outerContainer;

    ProgressHandler(TemplateContainer container) {
        super();
        outerContainer = container;
    }

    @Override
    public void handleMessage(Message msg) {
        // Clearing pending messages first keeps only one queued, so repeated messages do not stack
        // into parallel loops.
        outerContainer.progressHandler.removeMessages(1735);
        outerContainer.progressHandler.sendEmptyMessageDelayed(1735, 50L);
        outerContainer.updateProgress();
    }
}
