/*
 * Runnable that checks the owning service's recorder and, if it is not paused, either pauses it or
 * stops it with reason 5, depending on MediaRecordParams.isPrwso.
 */
package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.media.MediaRecordParams;

class StatusCheckRunnable implements Runnable {
    final RecordService owner;

    StatusCheckRunnable(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void run() {
        if (this.owner.mediaRecorder != null) {
            // Stores the paused state in the shared initialized flag, which CheckStoppedRunnable
            // later reads to decide whether to resume.
            this.owner.initialized = this.owner.mediaRecorder.isPaused();
            if (!this.owner.initialized) {
                // Without pause-on-screen-off, stops with code 5; otherwise pauses only on supported
                // devices.
                if (MediaRecordParams.isPrwso()) {
                    if (this.owner.isSupportedOnDevice()) {
                        this.owner.pauseRecording();
                    }
                } else {
                    this.owner.mediaRecorder.stopWithReason(5);
                }
            }
        }
    }
}
