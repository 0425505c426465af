/*
 * Forwards segment events to the owning ScreenRecorder2. Start becomes record-start, done becomes
 * file-saved with outputPath and 0, cancel becomes paused, removed becomes resumed, errors go to
 * handleError and progress passes through. The ScreenRecorder argument is never read.
 */
package com.talrario.screen.recorder.media;

class RecorderStateListener implements SegmentListener {
    final ScreenRecorder2 owner;

    RecorderStateListener(ScreenRecorder2 recorder) {
        owner = recorder;
    }

    @Override
    public void onSegmentStart(ScreenRecorder screenRecorder) {
        owner.notifyRecordStart();
    }

    @Override
    public void onSegmentDone(ScreenRecorder screenRecorder) {
        owner.notifyFileSaved(owner.outputPath, 0L);
    }

    @Override
    public void onSegmentCancel(ScreenRecorder screenRecorder) {
        owner.notifyPaused();
    }

    @Override
    public void onSegmentRemoved(ScreenRecorder screenRecorder) {
        owner.notifyResumed();
    }

    @Override
    public void onSegmentError(ScreenRecorder screenRecorder, Exception e) {
        owner.handleError(e);
    }

    @Override
    public void onProgress(long um) {
        owner.notifyProgress(um);
    }
}
