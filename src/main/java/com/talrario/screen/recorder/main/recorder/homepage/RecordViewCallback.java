/*
 * Passes controller updates to the view. Status changes are posted to the main thread through
 * RecordStateUpdater, while time text is set directly on the calling thread.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class RecordViewCallback implements RecordStatusCallback {
    final RecordButtonView view ;

    RecordViewCallback(RecordButtonView view) {
        this.view = view ;
    }
    @Override
    public void onStatusChanged(final int status) {
        TaskRunner.runOnMainThread(new RecordStateUpdater(this,status));
    }

    @Override
    public void showText(String text) {
        // Unlike status changes, this update is not posted, so callers have to already be on the
        // main thread.
        view.timeText.setText(text);
    }
}
