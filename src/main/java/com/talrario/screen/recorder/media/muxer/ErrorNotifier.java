/*
 * Runnable that delivers a stored error to a MuxerEventListener on the handler's thread, reading
 * the encoder's audio flag when it runs rather than when it is posted.
 */
package com.talrario.screen.recorder.media.muxer;

class ErrorNotifier implements Runnable {
    final BaseMediaEncoder encoder;
    final Exception error;
    final MuxerEventListener listener;

    ErrorNotifier(BaseMediaEncoder encoder, MuxerEventListener listener, Exception error) {
        this.encoder = encoder;
        this.listener = listener;
        this.error = error;
    }

    public void run() {
        this.listener.onError(this.encoder, this.encoder.isAudio(), this.error);
    }
}
