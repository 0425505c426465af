/*
 * Forwards extractor events to a MusicTrackSource. On start it calls notifyDone and then announces
 * the player's stored outputFormat. Each decoded buffer is re-timed by the player before it is
 * handed over.
 */
package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.extract.EncoderListener;
import com.talrario.screen.recorder.media.extract.MediaExtractorWrapper;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class AudioDecodeCallback implements EncoderListener {
    final MusicTrackSource player;

    AudioDecodeCallback(MusicTrackSource player) {
        this.player = player;
    }

    @Override
    public void onStarted(MediaExtractorWrapper extractor, boolean isAudio) {
        player.notifyDone();
        player.notifyFormat(player.outputFormat);
    }

    @Override
    public void onStopped(MediaExtractorWrapper extractor, boolean isAudio) {
        player.notifyStopped();
    }

    @Override
    public void onBuffer(MediaExtractorWrapper extractor, boolean isAudio, OutputBuffer buffer) {
        // advanceTimestamp maps the buffer's time, and the result is copied into
        // info.presentationTimeUs so both time fields agree. A buffer that notifyBuffer refuses is
        // released.
        buffer.timeUs = player.advanceTimestamp(buffer.timeUs);
        buffer.info.presentationTimeUs = buffer.timeUs;
        if (!player.notifyBuffer(buffer))
            buffer.release();
    }
}
