/*
 * Receives each filled PCM buffer, or a failure, from an audio capture.
 */
package com.talrario.screen.recorder.media.encoder.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;

public interface AudioCaptureListener {
    void onFrame(AudioCapture capture, OutputBuffer buffer);

    void onError(AudioCapture capture, Exception error);
}
