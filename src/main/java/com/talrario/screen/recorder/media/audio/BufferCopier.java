package com.talrario.screen.recorder.media.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte copies and 16-bit PCM sample work (channel conversion, volume, mixing) on ByteBuffers.
 */
public class BufferCopier {

    /**
     * Copies as much of src as fits into dst. Returns true when dst is full afterwards; a full dst
     * is flipped, ready to be read, while a partly filled one is left for more.
     */
    public static boolean copy(ByteBuffer src, ByteBuffer dst) {
        int n = Math.min(src.remaining(), dst.remaining());
        if (n > 0) {
            ByteBuffer slice = src.duplicate();
            slice.limit(slice.position() + n);
            dst.put(slice);
            src.position(src.position() + n);
        }
        if (dst.remaining() <= 0) {
            dst.flip();
            return true;
        }
        return false;
    }

    /**
     * Copies len bytes of src from offset into dst from its start, and leaves dst flipped.
     */
    public static void copy(ByteBuffer src, ByteBuffer dst, int offset, int len) {
        dst.clear();
        for (int i = 0; i < len; i++) {
            dst.put(src.get(offset + i));
        }
        dst.flip();
    }

    /**
     * Converts the remaining 16-bit frames of in from inChannels to outChannels (mono is
     * duplicated, extra channels are averaged down). in is consumed; the result is flipped.
     */
    public static ByteBuffer convertChannels(ByteBuffer in, int inChannels, int outChannels) {
        if (inChannels == outChannels || inChannels <= 0 || outChannels <= 0) {
            ByteBuffer out = in.slice().order(in.order());
            in.position(in.limit());
            return out;
        }
        ByteBuffer src = in.slice().order(ByteOrder.LITTLE_ENDIAN);
        int frames = src.remaining() / (2 * inChannels);
        ByteBuffer out = ByteBuffer.allocate(frames * 2 * outChannels).order(ByteOrder.LITTLE_ENDIAN);
        for (int f = 0; f < frames; f++) {
            int sum = 0;
            short[] samples = new short[inChannels];
            for (int c = 0; c < inChannels; c++) {
                samples[c] = src.getShort();
                sum += samples[c];
            }
            for (int c = 0; c < outChannels; c++) {
                out.putShort(inChannels == 1 ? samples[0]
                        : outChannels == 1 ? (short) (sum / inChannels) : samples[Math.min(c, inChannels - 1)]);
            }
        }
        in.position(in.limit());
        out.flip();
        return out;
    }

    /**
     * Writes len bytes of src from offset into dst from its start with each sample scaled by
     * volume and clipped; dst is left flipped. src and dst may be the same buffer.
     */
    public static void scale(ByteBuffer src, ByteBuffer dst, float volume, int offset, int len, int bits) {
        ByteBuffer in = src.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer out = dst.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        out.clear();
        if (bits == 16) {
            for (int i = 0; i + 1 < len; i += 2) {
                out.putShort(i, clip(in.getShort(offset + i) * volume));
            }
        } else {
            for (int i = 0; i < len; i++) {
                out.put(i, (byte) Math.max(Byte.MIN_VALUE, Math.min(Byte.MAX_VALUE, in.get(offset + i) * volume)));
            }
        }
        dst.clear();
        dst.limit(len);
    }

    /**
     * Mixes the 16-bit samples of all inputs into dst, clipping the sums. The inputs are read
     * from their positions, not consumed. Returns the bytes written; dst is left flipped.
     */
    public static int copyChunks(ByteBuffer[] inputs, ByteBuffer dst) {
        int len = dst.capacity();
        for (ByteBuffer in : inputs) {
            len = Math.min(len, in.remaining());
        }
        len &= ~1;
        ByteBuffer out = dst.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < len; i += 2) {
            int sum = 0;
            for (ByteBuffer in : inputs) {
                sum += in.duplicate().order(ByteOrder.LITTLE_ENDIAN).getShort(in.position() + i);
            }
            out.putShort(i, clip(sum));
        }
        dst.clear();
        dst.limit(len);
        return len;
    }

    private static short clip(float value) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
    }
}
