package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;

/**
 * Hands every buffer reported through ResultCallback back to MusicTrackSource.recycleBuffer,
 * whether or not the consumed flag is set.
 */
class ProducedBufferSink implements ResultCallback {
    final MusicTrackSource mixer;

    ProducedBufferSink(MusicTrackSource mixer) {
        this.mixer = mixer;
    }

    @Override
    public void onResult(OutputBuffer outputBuffer, boolean consumed) {
        mixer.recycleBuffer(outputBuffer);
    }
}
