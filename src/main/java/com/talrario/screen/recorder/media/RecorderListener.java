/*
 * Callbacks for recording start, progress in seconds, errors, saved file and stop.
 */
package com.talrario.screen.recorder.media;

public interface RecorderListener {
    void onStart();

    void onProgress(int seconds);

    void onError(Exception e);

    void onFileSaved(String path, long duration);

    void onStop();
}
