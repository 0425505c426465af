/*
 * Callbacks keyed by a MediaExtractorWrapper and an audio flag, reporting start, stop and each
 * output buffer.
 */
package com.talrario.screen.recorder.media.extract;

import com.talrario.screen.recorder.media.util.OutputBuffer;

public interface EncoderListener {
    void onBuffer(MediaExtractorWrapper encoderWrapper, boolean isAudio, OutputBuffer outputBuffer);

    void onStarted(MediaExtractorWrapper encoderWrapper, boolean isAudio);

    void onStopped(MediaExtractorWrapper encoderWrapper, boolean isAudio);
}
