/*
 * Forwards encoder and muxer events to a MusicTrackSource: errors, the added track's format, each
 * encoded buffer and the finish event go to the player, while start and stop are ignored. When the
 * format is set, it seeds the player's freeBuffers with three direct buffers sized by the format's
 * maximum input size. A buffer the player refuses in notifyBuffer is released here.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.media.util.OutputBuffer;

import java.nio.ByteBuffer;

class AudioCodecCallback implements MuxerEventListener {
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    final MusicTrackSource player;

    AudioCodecCallback(MusicTrackSource player) {
        this.player = player;
    }

    @Override
    public void onStart(BaseMediaEncoder encoder, boolean isAudio) {

    }

    @Override
    public void onStop(BaseMediaEncoder encoder, boolean isAudio) {

    }

    @Override
    public void onError(BaseMediaEncoder encoder, boolean isAudio, Exception e) {
        player.notifyError(e);
    }

    @Override
    public void onFormatSet(BaseMediaEncoder encoder, boolean isAudio, MediaFormat format) {
        // The size falls back to 2048 when the format is null, lacks KEY_MAX_INPUT_SIZE, or gives
        // zero or a negative value; for example 0 becomes 2048.
        int bufferSize = DEFAULT_BUFFER_SIZE;
        if (format != null && format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE))
            bufferSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        if (bufferSize <= 0)
            bufferSize = DEFAULT_BUFFER_SIZE;

        // Pre-allocate three output buffers
        final int bufferCount = 3;
        for (int i = 0; i < bufferCount; i++) {
            // Each buffer gets a fresh BufferInfo and the player's releaseCallback as its
            // ResultCallback.
            OutputBuffer audioBuffer = new OutputBuffer(player.releaseCallback, ByteBuffer.allocateDirect(bufferSize), new MediaCodec.BufferInfo());
            player.freeBuffers.add(audioBuffer);
        }
    }


    @Override
    public int onTrackAdded(BaseMediaEncoder encoder, boolean isAudio, MediaFormat format) {
        player.notifyFormat(format);
        // Always returns 0, whatever the format.
        return 0;
    }

    @Override
    public void onBufferAvailable(BaseMediaEncoder encoder, boolean isAudio, OutputBuffer buffer) {
        if (!player.notifyBuffer(buffer))
            buffer.release();
    }

    @Override
    public void onFinish(BaseMediaEncoder encoder, boolean isAudio) {
        player.notifyStopped();
    }
}
