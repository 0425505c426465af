/*
 * Bridges capture callbacks to an AudioEncoder: each filled buffer goes to the encoder's onBuffer
 * and each failure to setError, both from the capture's worker thread.
 */
package com.talrario.screen.recorder.media.encoder.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;

class AudioListenerAdapter implements AudioCaptureListener {
    final AudioEncoder encoder;

    AudioListenerAdapter(AudioEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onFrame(AudioCapture capture, OutputBuffer outputBuffer) {
        this.encoder.onBuffer(outputBuffer);
    }

    @Override
    public void onError(AudioCapture capture, Exception error) {
        this.encoder.setError(error);
    }
}
