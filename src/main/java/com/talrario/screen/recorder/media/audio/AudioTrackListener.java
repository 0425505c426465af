/*
 * Relays decoder events to an AudioVolumePlayer. The track's sample rate and channel count open
 * the player's positionTicker, and each decoded buffer is submitted to it. Stops and errors stop
 * the ticker and report through the player's errorListener.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class AudioTrackListener implements CodecCallback {
    final AudioVolumePlayer owner;
    boolean endOfStream;
    /**
     * Set when positionTicker rejects the track's format, so that onStop reports the failure as an
     * error.
     */
    private boolean formatMismatch;

    AudioTrackListener(AudioVolumePlayer player) {
        owner = player;
        endOfStream = false;
        formatMismatch = false;
    }

    @Override
    public void onStart(BaseDecoder baseDecoder, boolean isAudio) {
    }

    @Override
    public void onStop(BaseDecoder baseDecoder, boolean isAudio) {
        owner.positionTicker.stop();
        if (formatMismatch && owner.errorListener != null) {
            owner.errorListener.onError(owner, new RuntimeException("AudioTrack setup failed"));
        }
    }

    @Override
    public void onError(BaseDecoder baseDecoder, boolean isAudio, Exception error) {
        owner.positionTicker.stop();
        if (owner.errorListener != null) {
            owner.errorListener.onError(owner, error);
        }
        // The player is reset only after its listener has seen the error.
        owner.reset();
    }

    @Override
    public void onFormatSet(BaseDecoder baseDecoder, boolean isAudio, MediaFormat format) {
        // Converts the format's microsecond duration to whole milliseconds, truncating.
        owner.durationMs = (int) (MediaFormatUtil.getLong(format, "durationUs", 0L) / 1000);
    }

    @Override
    public void onTrackAdded(BaseDecoder baseDecoder, boolean isAudio, MediaFormat format) {
        int sampleRate = MediaFormatUtil.getInt(format, "sample-rate", 0);
        int channels = MediaFormatUtil.getInt(format, "channel-count", 0);
        // A rejected format stops the decoder here instead of throwing; the failure reaches
        // errorListener later, from onStop, through formatMismatch.
        if (!owner.positionTicker.open(sampleRate, channels)) {
            formatMismatch = true;
            owner.positionTicker.stop();
            baseDecoder.stop();
        }
    }

    @Override
    public void onBufferAvailable(BaseDecoder baseDecoder, boolean isAudio, OutputBuffer buffer) {
        // 4 = MediaCodec.BUFFER_FLAG_END_OF_STREAM
        endOfStream = (buffer.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        // endOfStream reflects only the most recent buffer's flag.
        owner.positionTicker.submit(buffer);
    }

    @Override
    public void onFinish(BaseDecoder baseDecoder, boolean isAudio) {
        // If the last buffer did not carry the end-of-stream flag, an OutputBuffer.endOfStream()
        // marker is submitted so the ticker still sees the end.
        baseDecoder.release();
        if (!endOfStream) {
            endOfStream = true;
            owner.positionTicker.submit(OutputBuffer.endOfStream());
        }
    }
}
