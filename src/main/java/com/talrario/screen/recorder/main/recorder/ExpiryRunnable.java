/*
 * Runnable that stops the owning service's recorder with reason 7, but only when a recorder exists
 * and recording is ongoing.
 */
package com.talrario.screen.recorder.main.recorder;

class ExpiryRunnable implements Runnable {
    final RecordService owner;

    ExpiryRunnable(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void run() {
        if (this.owner.mediaRecorder != null && this.owner.isRecording()) {
            this.owner.mediaRecorder.stopWithReason(7);
        }
    }
}
