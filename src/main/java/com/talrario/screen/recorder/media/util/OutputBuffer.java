package com.talrario.screen.recorder.media.util;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One buffer of media data on its way between a producer and a consumer. The consumer hands it
 * back through release, which calls the owner's ResultCallback so the owner can reuse it (or, for
 * a codec output buffer, release the codec's buffer by its index).
 */
public class OutputBuffer {
    public ResultCallback callback;
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo info;
    public long timeUs;
    public int index = -1;
    public int trackIndex = -1;

    public OutputBuffer(ResultCallback callback, long timeUs) {
        this(callback, null, timeUs);
    }

    public OutputBuffer(ResultCallback callback, ByteBuffer buffer, long timeUs) {
        this(callback, buffer, new MediaCodec.BufferInfo());
        this.timeUs = timeUs;
        this.info.presentationTimeUs = timeUs;
    }

    public OutputBuffer(ResultCallback callback, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        this.callback = callback;
        this.buffer = buffer;
        this.info = info;
        this.timeUs = info.presentationTimeUs;
    }

    public OutputBuffer(ResultCallback callback, int index, int trackIndex, MediaCodec.BufferInfo info,
                        ByteBuffer buffer, long timeUs) {
        this(callback, buffer, info);
        this.index = index;
        this.trackIndex = trackIndex;
        this.timeUs = timeUs;
    }

    /**
     * An empty buffer flagged end-of-stream; no owner takes it back.
     */
    public static OutputBuffer endOfStream() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        return new OutputBuffer(null, null, info);
    }

    /**
     * Bytes between the buffer's position and limit; 0 for an empty marker.
     */
    public int getSize() {
        return buffer == null ? 0 : buffer.remaining();
    }

    public void release() {
        release(false);
    }

    /**
     * Hands the buffer back to its owner; the flag is passed on as given (render, for a codec
     * buffer).
     */
    public void release(boolean flag) {
        if (callback != null) {
            callback.onResult(this, flag);
        }
    }
}
