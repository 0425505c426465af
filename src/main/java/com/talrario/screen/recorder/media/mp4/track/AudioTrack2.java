package com.talrario.screen.recorder.media.mp4.track;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.SeekableFileReader;

/**
 * An AAC track: raw frames of 1024 samples each, in the sample rate's time scale. The recorder's
 * MP4 keeps raw AAC frames (no ADTS header) whose sizes were only in the lost moov, so frames are
 * told apart by the AAC syntax itself: a frame ends with the END element (bits 111) and zero bits
 * up to a byte boundary, and the next one starts with the channel element of the format's layout
 * (SCE for mono, CPE for stereo), maybe after an escaped FIL element, whose ics_info and section
 * data read as AAC-LC allows and whose window sequence may follow the previous frame's. A frame
 * without spectral data (silence) is read to its END, so its length is exact. A frame also ends
 * where a length-prefixed video NAL unit begins. These checks stop short of the Huffman-coded
 * data, so a frame's inside may still, rarely, pass for a boundary.
 */
public class AudioTrack2 extends MuxTrack {
    private static final int FRAME_SAMPLES = 1024;
    private static final int ID_SCE = 0;
    private static final int ID_CPE = 1;
    private static final int ID_DSE = 4;
    private static final int ID_FIL = 6;
    private static final int ID_END = 7;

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
        // never start a video NAL length that fits, so only the channel element (or an escaped
        // FIL) is checked inside a run of frames.
        int id = (tag[0] & 0xff) >> 5;
        return id == ID_FIL || id == ID_DSE || frameAt(tag, 0, tag.length, false) >= 0;
    }

    @Override
    public long readChunk(SeekableFileReader reader, int maxBytes) {
        long start = reader.getPosition();
        byte[] buf = new byte[Math.min(maxBytes, 64 * 1024)];
        int n = reader.peek(buf, 0, buf.length);
        if (n <= 0) {
            return 0;
        }
        // A frame without spectral data is read to its END; others end where the next frame,
        // whose window sequence may follow this one's, or a video unit starts.
        long head = frameAt(buf, 0, n, true);
        int window = head >= 0 ? (int) (head & 3) : -1;
        int end = head > 3 ? (int) (head >> 2) : n;
        for (int off = 2; off + 6 <= n && head <= 3; off++) {
            if (endsFrame(buf, off) && (follows(window, frameAt(buf, off, n, false), buf, off, n) || videoStarts(reader, buf, off, n, maxBytes))) {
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
        return n < 6 || isNal(b, (int) next) || frameAt(b, (int) next, n, false) >= 0;
    }

    /**
     * True when the frame read at off (frameAt's answer) may come after a frame of the given window
     * sequence: a long window's end (ONLY_LONG, LONG_STOP) is followed by a long start (ONLY_LONG,
     * LONG_START), a short one's by a short start. A frame read to its END must be followed by a
     * frame, a video unit or the end of the bytes.
     */
    private boolean follows(int window, long frame, byte[] b, int off, int n) {
        int next = (int) (frame & 3);
        if (frame < 0 || (window >= 0 && (window == 0 || window == 3) != (next == 0 || next == 1))) {
            return false;
        }
        long end = off + (frame >> 2);
        return frame <= 3 || end + 6 > n || isNal(b, (int) end) || frameAt(b, (int) end, n, false) >= 0;
    }

    /** True when the bits before off end with the END element (111) and byte-alignment zeros. */
    private static boolean endsFrame(byte[] b, int off) {
        int v = ((b[off - 2] & 0xff) << 8) | (b[off - 1] & 0xff);
        int zeros = Integer.numberOfTrailingZeros(v);
        return zeros <= 7 && ((v >> zeros) & 7) == 7;
    }

    /**
     * Reads the bytes at off (up to n) as a raw AAC frame of this track's channel layout: FIL or
     * DSE elements first (when lead; else only an escaped FIL, as an encoder's tag), then its
     * channel element, whose ics_info and section data must read as AAC-LC allows. Answers -1 when
     * they don't, else the window sequence, plus 4 times the frame's length when it holds no
     * spectral data and was read to its END and byte alignment. Checks stop where the bytes end.
     */
    private long frameAt(byte[] b, int off, int n, boolean lead) {
        long[] at = {off * 8L, n * 8L};
        int id = read(b, at, 3);
        if (!lead && (id == ID_DSE || (id == ID_FIL && read(b, at, 4) != 15))) {
            return -1;
        }
        at[0] -= !lead && id == ID_FIL ? 4 : 0;
        id = skipExtensions(b, at, id);
        if (read(b, at, 4) != 0) {
            return -1;
        }
        int[] info = null;
        if (id == ID_CPE && j() == 2 && read(b, at, 1) == 1) {
            // common window: one ics_info and the M/S mask for both channels
            info = icsInfo(b, at);
            int msMask = read(b, at, 2);
            if (info == null || (msMask == 3 && at[0] <= at[1])) {
                return -1;
            }
            at[0] += msMask == 1 ? (long) info[2] * info[1] : 0;
        } else if (!(id == ID_SCE && j() == 1) && !(id == ID_CPE && j() == 2)) {
            return -1;
        }
        int window = channel(b, at, info, true);
        int last = window >= 4 && id == ID_CPE ? channel(b, at, info, false) : window;
        if (window < 0 || last < 0) {
            return -1;
        }
        window &= 3;
        if (last < 4) {
            return window;
        }
        // no spectral data: the frame goes on with FIL or DSE elements up to END
        if (skipExtensions(b, at, read(b, at, 3)) != ID_END) {
            return at[0] > at[1] ? window : -1;
        }
        while ((at[0] & 7) != 0) {
            if (read(b, at, 1) != 0) {
                return -1;
            }
        }
        return at[0] > at[1] ? window : window + (at[0] / 8 - off) * 4;
    }

    /** Skips FIL and DSE elements from the one whose id was just read; returns the next id. */
    private static int skipExtensions(byte[] b, long[] at, int id) {
        while ((id == ID_FIL || id == ID_DSE) && at[0] <= at[1]) {
            int count;
            if (id == ID_FIL) {
                count = read(b, at, 4);
                count += count == 15 ? read(b, at, 8) - 1 : 0;
            } else {
                boolean align = read(b, at, 5) % 2 == 1;
                count = read(b, at, 8);
                count += count == 255 ? read(b, at, 8) : 0;
                at[0] = align ? (at[0] + 7) / 8 * 8 : at[0];
            }
            at[0] += count * 8L;
            id = read(b, at, 3);
        }
        return id;
    }

    /**
     * ics_info: a reserved bit, window sequence and shape, then max_sfb (at most 51 long, 15 short)
     * and the grouping of eight short windows, or no prediction for a long one. Answers {window
     * sequence, max_sfb, window groups}, null when it doesn't read so.
     */
    private static int[] icsInfo(byte[] b, long[] at) {
        if (read(b, at, 1) != 0) {
            return null;
        }
        int window = read(b, at, 2);
        read(b, at, 1);
        if (window == 2) {
            int maxSfb = read(b, at, 4);
            return maxSfb > 15 ? null : new int[]{window, maxSfb, 8 - Integer.bitCount(read(b, at, 7))};
        }
        int maxSfb = read(b, at, 6);
        return maxSfb > 51 || read(b, at, 1) != 0 ? null : new int[]{window, maxSfb, 1};
    }

    /**
     * One channel's individual_channel_stream: global_gain, its ics_info unless shared, and section
     * data: in each window group, runs of bands coded with one codebook (12 is reserved, intensity
     * 14 and 15 only in a pair's second channel) whose lengths add up to max_sfb. When all bands
     * are zero, pulse and TNS data and the gain control bit (0 in AAC-LC) are read too. Answers
     * -1 when the bytes don't read so, else the window sequence, plus 4 when the channel was read
     * to its end.
     */
    private static int channel(byte[] b, long[] at, int[] info, boolean first) {
        if (read(b, at, 8) == 0 && at[0] <= at[1]) {
            return -1;
        }
        info = info != null ? info : icsInfo(b, at);
        if (info == null) {
            return -1;
        }
        boolean eightShort = info[0] == 2;
        int lenBits = eightShort ? 3 : 5;
        int escape = (1 << lenBits) - 1;
        boolean zero = true;
        for (int g = 0; g < info[2]; g++) {
            int k = 0;
            while (k < info[1]) {
                int codebook = read(b, at, 4);
                int len = 0;
                int step;
                do {
                    step = read(b, at, lenBits);
                    len += step;
                } while (step == escape && at[0] <= at[1]);
                if (at[0] > at[1]) {
                    return info[0];
                }
                if (codebook == 12 || len == 0 || (first && codebook >= 14)) {
                    return -1;
                }
                zero &= codebook == 0;
                k += len;
            }
            if (k > info[1]) {
                return -1;
            }
        }
        if (!zero) {
            return info[0];
        }
        if (read(b, at, 1) == 1) {
            // pulse data: long windows only
            if (eightShort) {
                return -1;
            }
            int pulses = read(b, at, 2) + 1;
            at[0] += 6 + pulses * 9L;
        }
        if (read(b, at, 1) == 1) {
            // TNS data of each window
            for (int w = 0; w < (eightShort ? 8 : 1); w++) {
                int filters = read(b, at, eightShort ? 1 : 2);
                int resolution = filters > 0 ? read(b, at, 1) : 0;
                for (int f = 0; f < filters; f++) {
                    at[0] += eightShort ? 4 : 6;
                    int order = read(b, at, eightShort ? 3 : 5);
                    if (order > 0) {
                        read(b, at, 1);
                        int compress = read(b, at, 1);
                        at[0] += (long) order * (resolution + 3 - compress);
                    }
                }
            }
        }
        return read(b, at, 1) != 0 ? -1 : info[0] + 4;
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
