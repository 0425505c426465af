/*
 * Adapts DeleteCallback to RecordNotification: a completed deletion calls onDeleteSuccess and a
 * failed one calls onDeleteFail on the recorder passed in.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import com.talrario.screen.recorder.main.videos.DeleteCallback;

class ForwardingRecorderListener implements DeleteCallback {
    final RecordNotification recorder;

    ForwardingRecorderListener(RecordNotification recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onDeleted() {
        this.recorder.onDeleteSuccess();
    }

    @Override
    public void onDeleteFailed() {
        this.recorder.onDeleteFail();
    }
}
