/*
 * Receives recording lifecycle events: start, progress, errors, each saved segment with its
 * duration, and stop.
 */
package com.talrario.screen.recorder.media;

public interface RecordCallback {
    void onStart();

    void onProgress(int progress);

    void onError(Exception e);

    void onSegment(String path, long duration);

    void onStop();
}
