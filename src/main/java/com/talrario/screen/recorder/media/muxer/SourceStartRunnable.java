/*
 * Runnable that reports a source start later by calling the listener's onStart with the source and
 * its isAudio() flag.
 */
package com.talrario.screen.recorder.media.muxer;

class SourceStartRunnable implements Runnable {
    final BaseMediaEncoder source;
    final MuxerEventListener listener;

    SourceStartRunnable(final BaseMediaEncoder source,
                        final MuxerEventListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart(source, source.isAudio());
    }
}
