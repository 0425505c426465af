/*
 * Translates recorder events into RecordStatusCallback statuses. onStart gives status 1, onStarted
 * gives status 2, and a warning, a failure or a resume gives status 0. The other events send
 * nothing. Every handler skips the call when no callback is attached.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import com.talrario.screen.recorder.main.recorder.RecorderEvents;

class RecordEventListener implements RecorderEvents {
    final RecordController controller ;
    RecordEventListener(RecordController controller) {
        this.controller = controller ;
    }

    @Override
    public void onProgressPercent(int percent) {

    }

    @Override
    public void onError(int what) {

    }

    @Override
    public void onStarted() {
        if(controller.callback != null) {
            controller.callback.onStatusChanged(2);
        }
    }

    @Override
    public void onStart() {
        if(controller.callback != null) {
            controller.callback.onStatusChanged(1);
        }
    }

    /**
     * Any warning resets the button to status 0, whatever its code, message or recorded time.
     */
    @Override
    public void onWarning(int what, String msg, long totalRecordingTimeInMs) {
        if(controller.callback != null) {
            controller.callback.onStatusChanged(0);
        }
    }

    @Override
    public void onFailure(Exception error) {
        if(controller.callback != null) {
            controller.callback.onStatusChanged(0);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {
        if(controller.callback != null) {
            controller.callback.onStatusChanged(0);
        }
    }
}
