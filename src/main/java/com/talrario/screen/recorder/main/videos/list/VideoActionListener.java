package com.talrario.screen.recorder.main.videos.list;

import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.ResultListener;

/**
 * Only reports the delete result. It does not touch owner or the list.
 */
class VideoActionListener implements ResultListener {
    final RepairVideoHolder owner;

    VideoActionListener(RepairVideoHolder vh) {
        this.owner = vh;
    }

    @Override
    public void onSuccess() {
        LocalVideoReporter.reportLocalDeleteSuccess();
    }

    @Override
    public void onFail() {
        LocalVideoReporter.reportLocalDeleteFail();
    }
}
