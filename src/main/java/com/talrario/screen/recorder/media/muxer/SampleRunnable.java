/*
 * Runnable that delivers one encoded sample later: run hands the captured source, its isAudio()
 * flag and the sample to the listener's onBufferAvailable.
 */
package com.talrario.screen.recorder.media.muxer;

import com.talrario.screen.recorder.media.util.OutputBuffer;

class SampleRunnable implements Runnable {
    final BaseMediaEncoder source;
    final MuxerEventListener listener;
    final OutputBuffer sample;

    SampleRunnable(final BaseMediaEncoder source,
                   final MuxerEventListener listener,
                   final OutputBuffer sample) {
        this.source = source;
        this.listener = listener;
        this.sample = sample;
    }

    @Override
    public void run() {
        listener.onBufferAvailable(source, source.isAudio(), sample);
    }
}
