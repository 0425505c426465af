package com.talrario.screen.recorder.media.report;

/**
 * Receives the media engine's error reports and key events.
 */
public interface MediaErrorCallback {
    void reportThrowable(Throwable error);

    void reportError(String error, Throwable extra);

    void reportKeyEvent(String category, String name, String value);
}
