/*
 * Runnable that resumes recording on the owning RecordService only when its initialized flag is
 * false at the time it runs.
 */
package com.talrario.screen.recorder.main.recorder;

class CheckStoppedRunnable implements Runnable {
    final RecordService owner;

    CheckStoppedRunnable(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void run() {
        if (!this.owner.initialized) {
            this.owner.resumeRecording();
        }
    }
}
