package com.talrario.screen.recorder.media.muxer;

/**
 * Delivers onStop on the handler's thread; isAudio is read when it runs.
 */
class StopNotifier implements Runnable {
    final BaseMediaEncoder encoder;
    final MuxerEventListener listener;

    StopNotifier(BaseMediaEncoder encoder, MuxerEventListener listener) {
        this.encoder = encoder;
        this.listener = listener;
    }

    public void run() {
        this.listener.onStop(this.encoder, this.encoder.isAudio());
    }
}
