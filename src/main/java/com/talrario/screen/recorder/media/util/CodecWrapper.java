package com.talrario.screen.recorder.media.util;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaCodec that remembers the format it was configured with.
 */
public class CodecWrapper {
    private final MediaCodec codec;
    private MediaFormat format;

    private CodecWrapper(MediaCodec codec) {
        this.codec = codec;
    }

    /**
     * An encoder for the MIME type; null when none can be made.
     */
    public static CodecWrapper createByType(String mime) {
        try {
            return new CodecWrapper(MediaCodec.createEncoderByType(mime));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static CodecWrapper createDecoderByType(String mime) {
        try {
            return new CodecWrapper(MediaCodec.createDecoderByType(mime));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static CodecWrapper createByCodecName(String name) {
        try {
            return new CodecWrapper(MediaCodec.createByCodecName(name));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        this.format = format;
        codec.configure(format, surface, crypto, flags);
    }

    /**
     * The format given to configure.
     */
    public MediaFormat getFormat() {
        return format;
    }

    public MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    public Surface createInputSurface() {
        return codec.createInputSurface();
    }

    public void start() {
        codec.start();
    }

    public void stop() {
        codec.stop();
    }

    public void release() {
        codec.release();
    }

    public void signalEndOfInputStream() {
        codec.signalEndOfInputStream();
    }

    public void setParameters(Bundle params) {
        codec.setParameters(params);
    }

    public ByteBuffer[] getInputBuffers() {
        return codec.getInputBuffers();
    }

    public int dequeueInputBuffer(long timeoutUs) {
        return codec.dequeueInputBuffer(timeoutUs);
    }

    public ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        return codec.dequeueOutputBuffer(info, timeoutUs);
    }

    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    public void releaseOutputBuffer(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    public void flush() {
        codec.flush();
    }
}
