/*
 * Receives AudioPlayer's playback events, from preparing through start, stop, completion and
 * errors.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

public interface AudioPlayerCallback {
    void onPreparing();

    void onError(String message, int code);

    void onStart();

    void onStop();

    void onComplete();
}
