/*
 * Runnable that delivers a track-added event later: run passes the captured source, its isAudio()
 * flag and the format to the listener's onTrackAdded.
 */
package com.talrario.screen.recorder.media.muxer;

import android.media.MediaFormat;

class FormatRunnable implements Runnable {
    final BaseMediaEncoder source;
    final MuxerEventListener listener;
    final MediaFormat format;

    FormatRunnable(final BaseMediaEncoder source,
                   final MuxerEventListener listener,
                   final MediaFormat format) {
        this.source = source;
        this.listener = listener;
        this.format = format;
    }

    @Override
    public void run() {
        listener.onTrackAdded(source, source.isAudio(), format);
    }
}
