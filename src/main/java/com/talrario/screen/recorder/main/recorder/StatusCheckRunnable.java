package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.media.EncoderResult;

class StatusCheckRunnable implements Runnable {
    final RecordService owner;

    StatusCheckRunnable(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void run() {
        if (this.owner.mediaRecorder != null) {
            // Stores the recorder state in the flag that CheckStoppedRunnable reads.
            this.owner.initialized = this.owner.mediaRecorder.isInitialized();
            if (!this.owner.initialized) {
                // Without EncoderResult, stops with code 5; otherwise pauses only on supported
                // devices.
                if (EncoderResult.isAvailable()) {
                    if (this.owner.isSupportedOnDevice()) {
                        this.owner.pauseRecording();
                    }
                } else {
                    this.owner.mediaRecorder.stop(5);
                }
            }
        }
    }
}
