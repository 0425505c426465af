package com.talrario.screen.recorder.media.mp4.track;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.SeekableFileReader;

/**
 * An AAC track: raw frames of 1024 samples each, in the sample rate's time scale. The recorder's
 * MP4 keeps raw AAC frames (no ADTS header) whose sizes were only in the lost moov, so frames are
 * told apart by the AAC syntax itself: a frame ends with the END element (bits 111) and zero bits
 * up to a byte boundary, and the next one starts with the channel element of the format's layout
 * (SCE for mono, CPE for stereo) whose ics_info and section data read as AAC-LC allows. A frame
 * also ends where a length-prefixed video NAL unit begins. These checks stop short of the
 * Huffman-coded data, so a frame's inside may still, rarely, pass for a boundary.
 */
public class AudioTrack2 extends MuxTrack {
    private static final int FRAME_SAMPLES = 1024;
    private static final int ID_SCE = 0;
    private static final int ID_CPE = 1;
    private static final int ID_DSE = 4;
    private static final int ID_FIL = 6;

    public AudioTrack2(MediaFormat format) {
        super(format);
    }

    @Override
    public boolean isAudio() {
        return true;
    }

    @Override
    public int k() {
        return i();
    }

    @Override
    public boolean matches(byte[] tag) {
        // A fill or data element may open a frame (an encoder's tag in the first one); such bytes
        // never start a video NAL length that fits, so only the channel element is checked inside
        // a run of frames.
        int id = (tag[0] & 0xff) >> 5;
        return id == ID_FIL || id == ID_DSE || isFrameStart(tag, 0, tag.length);
    }

    @Override
    public long readChunk(SeekableFileReader reader, int maxBytes) {
        long start = reader.getPosition();
        byte[] buf = new byte[Math.min(maxBytes, 64 * 1024)];
        int n = reader.peek(buf, 0, buf.length);
        if (n <= 0) {
            return 0;
        }
        int end = n;
        for (int off = 2; off + 6 <= n; off++) {
            if (endsFrame(buf, off) && (isFrameStart(buf, off, n) || videoStarts(reader, buf, off, n, maxBytes))) {
                end = off;
                break;
            }
        }
        reader.skip(end);
        addSample(start, end, FRAME_SAMPLES);
        return end;
    }

    /**
     * True when a length-prefixed NAL unit begins at off, fits in maxBytes and is followed by
     * another NAL unit, an AAC frame or the end of the data; bytes past those read are peeked.
     */
    private boolean videoStarts(SeekableFileReader reader, byte[] b, int off, int n, int maxBytes) {
        long next = off + 4L + readInt(b, off);
        if (!isNal(b, off) || next > maxBytes) {
            return false;
        }
        if (next + 16 > n) {
            long start = reader.getPosition();
            b = new byte[16];
            reader.seek(start + next);
            n = Math.max(reader.peek(b, 0, next < maxBytes ? b.length : 0), 0);
            reader.seek(start);
            next = 0;
        }
        return n < 6 || isNal(b, (int) next) || isFrameStart(b, (int) next, n);
    }

    /** True when the bits before off end with the END element (111) and byte-alignment zeros. */
    private static boolean endsFrame(byte[] b, int off) {
        int v = ((b[off - 2] & 0xff) << 8) | (b[off - 1] & 0xff);
        int zeros = Integer.numberOfTrailingZeros(v);
        return zeros <= 7 && ((v >> zeros) & 7) == 7;
    }

    /**
     * True when the bytes at off (up to n) begin a raw AAC frame of this track's channel layout:
     * its channel element, ics_info and section data read as AAC-LC allows. Checks stop where the
     * bytes end.
     */
    private boolean isFrameStart(byte[] b, int off, int n) {
        long[] at = {off * 8L, n * 8L};
        int id = read(b, at, 3);
        if (read(b, at, 4) != 0) {
            return false;
        }
        boolean common = false;
        if (id == ID_SCE && j() == 1) {
            // global_gain
            if (read(b, at, 8) == 0) {
                return false;
            }
        } else if (id == ID_CPE && j() == 2) {
            common = read(b, at, 1) == 1;
            if (!common && read(b, at, 8) == 0) {
                return false;
            }
        } else {
            return false;
        }
        // ics_info: a reserved bit, window sequence and shape, then max_sfb and the grouping of
        // eight short windows, or max_sfb and no prediction for a long one
        if (read(b, at, 1) != 0) {
            return false;
        }
        boolean eightShort = read(b, at, 2) == 2;
        read(b, at, 1);
        int maxSfb;
        int groups = 1;
        if (eightShort) {
            maxSfb = read(b, at, 4);
            groups += 7 - Integer.bitCount(read(b, at, 7));
        } else {
            maxSfb = read(b, at, 6);
            if (maxSfb > 51 || read(b, at, 1) != 0) {
                return false;
            }
        }
        if (common) {
            int msMask = read(b, at, 2);
            if (msMask == 3 && at[0] <= at[1]) {
                return false;
            }
            at[0] += msMask == 1 ? (long) groups * maxSfb : 0;
            if (read(b, at, 8) == 0 && at[0] <= at[1]) {
                return false;
            }
        }
        // section_data: in each window group, runs of bands coded with one codebook (12 is
        // reserved) whose lengths add up to max_sfb
        int lenBits = eightShort ? 3 : 5;
        int escape = (1 << lenBits) - 1;
        for (int g = 0; g < groups; g++) {
            int k = 0;
            while (k < maxSfb) {
                int codebook = read(b, at, 4);
                int len = 0;
                int step;
                do {
                    step = read(b, at, lenBits);
                    len += step;
                } while (step == escape && at[0] <= at[1]);
                if (at[0] > at[1]) {
                    return true;
                }
                if (codebook == 12 || len == 0) {
                    return false;
                }
                k += len;
            }
            if (k > maxSfb) {
                return false;
            }
        }
        return true;
    }

    /** The next count bits at at[0] (zeros past at[1]), moving at[0] on. */
    private static int read(byte[] b, long[] at, int count) {
        int v = 0;
        for (int i = 0; i < count; i++, at[0]++) {
            v = (v << 1) | (at[0] < at[1] ? (b[(int) (at[0] >> 3)] >> (7 - (int) (at[0] & 7))) & 1 : 0);
        }
        return v;
    }
}
