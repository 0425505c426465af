/*
 * Adapts OutputBufferListener events to MusicTrackSource.processBuffer, passing each buffer
 * through on the calling thread without checks.
 */
package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;

class SecondaryFrameRelay implements OutputBufferListener {
    final MusicTrackSource mixer;

    SecondaryFrameRelay(MusicTrackSource mixer) {
        this.mixer = mixer;
    }

    @Override
    public void onOutputBuffer(OutputBuffer outputBuffer) {
        mixer.processBuffer(outputBuffer);
    }
}
