/*
 * Countdown-finish callback that calls notifyRecordReady on the owning RecordService, so the end
 * of a countdown leads into the service's ready step.
 */
package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.main.recorder.floatingwindow.prompt.CountdownFinishListener;

class FloatWindowListener implements CountdownFinishListener {
    final RecordService owner;

    FloatWindowListener(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void onFinished() {
        this.owner.notifyRecordReady();
    }
}
