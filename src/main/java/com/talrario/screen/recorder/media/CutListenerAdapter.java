/*
 * Adapts muxer events to a ScreenRecorder2, forwarding start, save, error, stop, pause and resume
 * to its notify methods and handleError, and filtering progress by track.
 */
package com.talrario.screen.recorder.media;

import com.talrario.screen.recorder.media.muxer.MuxerListener;

class CutListenerAdapter implements MuxerListener {
    final ScreenRecorder2 cutter;

    CutListenerAdapter(ScreenRecorder2 cutter) {
        this.cutter = cutter;
    }

    @Override
    public void onStart() {
        cutter.notifyRecordStart();
    }

    @Override
    public void onProgress(long progress, boolean isVideo) {
        // Only audio progress is forwarded; video progress callbacks are dropped.
        if(!isVideo) {
            cutter.notifyProgress(progress);
        }
    }

    /**
     * End events are not forwarded; saving and stopping reach the recorder through onSaved and
     * onStop.
     */
    @Override
    public void onEnd() {
    }

    @Override
    public void onSaved(String file, long fileSize) {
        cutter.notifyFileSaved(file, fileSize);
    }

    @Override
    public void onError(Exception cause) {
        cutter.handleError(cause);
    }

    @Override
    public void onStop() {
        cutter.notifyRecordEnd();
    }

    @Override
    public void onPause() {
        cutter.notifyPaused();
    }

    @Override
    public void onResume() {
        cutter.notifyResumed();
    }
}
