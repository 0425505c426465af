/*
 * Adapts OutputBufferListener events to a FileAudioSource; it keeps no state besides the target
 * and does no copying or checking, so each buffer goes straight to processBuffer on the calling
 * thread.
 */
package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;

/**
 * Forwards each output buffer unchanged to the decoder's processBuffer.
 */
class PrimaryFrameRelay implements OutputBufferListener {
    final FileAudioSource decoder;

    PrimaryFrameRelay(FileAudioSource decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onOutputBuffer(OutputBuffer outputBuffer) {
        decoder.processBuffer(outputBuffer);
    }
}
