/*
 * Sends the outcome of a local video deletion to the reporter. There is one event for success and
 * a separate one for failure.
 */
package com.talrario.screen.recorder.main.videos.list;

import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.DeleteCallback;

class VideoActionListener implements DeleteCallback {
    final RepairVideoHolder owner;

    VideoActionListener(RepairVideoHolder vh) {
        this.owner = vh;
    }

    @Override
    public void onDeleted() {
        LocalVideoReporter.reportLocalDeleteSuccess();
    }

    @Override
    public void onDeleteFailed() {
        LocalVideoReporter.reportLocalDeleteFail();
    }
}
