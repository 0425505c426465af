/*
 * Runnable that passes a stored MediaFormat to a MuxerEventListener's onFormatSet, letting
 * BaseMediaEncoder report a format change on its handler's thread instead of the caller's.
 */
package com.talrario.screen.recorder.media.muxer;

import android.media.MediaFormat;

class FormatNotifier implements Runnable {
    final BaseMediaEncoder encoder;
    final MediaFormat format;
    final MuxerEventListener listener;

    FormatNotifier(BaseMediaEncoder encoder, MuxerEventListener listener, MediaFormat format) {
        this.encoder = encoder;
        this.listener = listener;
        this.format = format;
    }

    public void run() {
        this.listener.onFormatSet(this.encoder, this.encoder.isAudio(), this.format);
    }
}
