/*
 * Connects a CaptureThread to a ScreenRecordSource. On start it marks the owner capturing and
 * makes a Muxer over the owner's encoderInput current on the capture thread. On each frame, unless
 * a stop, EOS or dropFrames is set, it stamps the Muxer with the owner's presentation time, swaps
 * buffers and signals the owner. Stop and error clear captureRunning and notify waiters on
 * owner.lock, then release the Muxer.
 */
package com.talrario.screen.recorder.media.capture;

import com.talrario.screen.recorder.media.render.Muxer;

class SessionCallback implements CaptureCallback {
    final ScreenRecordSource owner;
    private Muxer encoderSink;

    SessionCallback(ScreenRecordSource owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(CaptureThread screenCaptureThread) {
        synchronized (owner.lock) {
            owner.captureRunning = true;
        }
        encoderSink = new Muxer(owner.encoderInput);
        encoderSink.makeCurrent();
    }

    @Override
    public void onStop(CaptureThread screenCaptureThread) {
        synchronized (owner.lock) {
            owner.captureRunning = false;
            owner.lock.notifyAll();
        }
        if (encoderSink != null) {
            encoderSink.release();
            encoderSink = null;
        }
    }

    @Override
    public void onError(CaptureThread screenCaptureThread, Exception e) {
        owner.notifyError(e);
        synchronized (owner.lock) {
            owner.captureRunning = false;
            owner.lock.notifyAll();
        }
        if (encoderSink != null) {
            encoderSink.release();
            encoderSink = null;
        }
    }

    @Override
    public void onFrame(CaptureThread screenCaptureThread) {
        if (!owner.requestStop && encoderSink != null && !owner.eosRequested && !owner.dropFrames
                && encoderSink != null) {
            long timestamp = owner.getPresentationTimeUs();

            // Scaled by 1000, so a timestamp of 33,000 is passed as 33,000,000.
            encoderSink.setPresentationTime(timestamp * 1000L);

            encoderSink.swapBuffers();
            owner.signalFrameAvailable();
        }
    }
}
