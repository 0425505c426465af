/*
 * Receives the outcome of the live video id request: either readiness or a numeric error code.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

public interface StartLiveCallback {
    void onReady();

    void onRequestError(int error, Exception exception);
}
