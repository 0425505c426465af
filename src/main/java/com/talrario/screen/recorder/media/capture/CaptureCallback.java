/*
 * Lifecycle events a CaptureThread reports from its own thread: start, each rendered frame, stop,
 * and errors.
 */
package com.talrario.screen.recorder.media.capture;

public interface CaptureCallback {

    public void onStart(CaptureThread screenCaptureThread);

    public void onStop(CaptureThread screenCaptureThread);

    public void onError(CaptureThread screenCaptureThread, Exception e);

    public void onFrame(CaptureThread screenCaptureThread);

}
