/*
 * Runnable that calls onFinish on a MuxerEventListener for its encoder, posted by BaseMediaEncoder
 * when a handler is set.
 */
package com.talrario.screen.recorder.media.muxer;

class FinishNotifier implements Runnable {
    final BaseMediaEncoder encoder;
    final MuxerEventListener listener;

    FinishNotifier(BaseMediaEncoder encoder, MuxerEventListener listener) {
        this.encoder = encoder;
        this.listener = listener;
    }

    public void run() {
        this.listener.onFinish(this.encoder, this.encoder.isAudio());
    }
}
