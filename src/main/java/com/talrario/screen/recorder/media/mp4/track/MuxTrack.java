package com.talrario.screen.recorder.media.mp4.track;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.SeekableFileReader;
import com.talrario.screen.recorder.media.parser.model.MovieInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sample table of one track of a broken MP4, gathered either from a table the file still
 * holds or by reading its mdat chunk by chunk, and then written out again by Mp4WriterTask.
 * Sample offsets count from the mdat payload start given to setPosition.
 */
public abstract class MuxTrack {
    protected final MediaFormat format;
    protected final List<Sample> samples = new ArrayList<>();
    /** stts entries: {sample count, delta in the time scale}. */
    protected final List<int[]> deltas = new ArrayList<>();
    /** 1-based numbers of the sync samples. */
    protected final List<Integer> syncSamples = new ArrayList<>();
    protected long position;
    protected long durationUs;
    /** Time units of the samples added by addSample. */
    private long addedUnits;

    protected MuxTrack(MediaFormat format) {
        this.format = format;
    }

    public MediaFormat getFormat() {
        return format;
    }

    /** True for the audio track. */
    public abstract boolean isAudio();

    /** Time units a second of this track. */
    public abstract int getTimeScale();

    /** True when the bytes at the reader's position look like the start of one of its chunks. */
    public abstract boolean matches(byte[] tag);

    /**
     * Reads one chunk at the reader's position, at most maxBytes, and adds its samples; returns
     * the bytes consumed, 0 when the data is not one of its chunks.
     */
    public abstract long readChunk(SeekableFileReader reader, int maxBytes);

    public List<Sample> getSamples() {
        return samples;
    }

    /** Duration in microseconds. */
    public long getDurationUs() {
        return durationUs;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public int getWidth() {
        return format.getInteger(MediaFormat.KEY_WIDTH);
    }

    public int getHeight() {
        return format.getInteger(MediaFormat.KEY_HEIGHT);
    }

    public int getSampleRate() {
        return format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    public int getChannelCount() {
        return format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    }

    public List<int[]> getDeltas() {
        return deltas;
    }

    public List<Integer> getSyncSamples() {
        return syncSamples;
    }

    /**
     * The codec config written into the sample entry: for audio csd-0 (the AudioSpecificConfig);
     * for video an AVCDecoderConfigurationRecord (avcC) holding the SPS of csd-0 and the PPS of
     * csd-1, which come with their start codes. See getCodecConfigSize().
     */
    public byte[] getCodecConfig() {
        byte[] csd0 = csd("csd-0");
        if (isAudio()) {
            return csd0;
        }
        byte[] sps = csd0;
        byte[] pps = csd("csd-1");
        byte[] out = new byte[11 + sps.length + pps.length];
        // version 1, profile, profile compatibility and level from the SPS, 4-byte NAL lengths,
        // one SPS, then one PPS, each with a 16-bit length.
        out[0] = 1;
        System.arraycopy(sps, 1, out, 1, 3);
        out[4] = (byte) 0xff;
        out[5] = (byte) 0xe1;
        out[6] = (byte) (sps.length >> 8);
        out[7] = (byte) sps.length;
        System.arraycopy(sps, 0, out, 8, sps.length);
        int p = 8 + sps.length;
        out[p] = 1;
        out[p + 1] = (byte) (pps.length >> 8);
        out[p + 2] = (byte) pps.length;
        System.arraycopy(pps, 0, out, p + 3, pps.length);
        return out;
    }

    /** The format's buffer under key, without a leading 00 00 01 or 00 00 00 01 start code. */
    private byte[] csd(String key) {
        ByteBuffer buffer = format.getByteBuffer(key).duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        int start = 0;
        if (data.length > 4 && data[0] == 0 && data[1] == 0 && (data[2] == 1 || (data[2] == 0 && data[3] == 1))) {
            start = data[2] == 1 ? 3 : 4;
        }
        return Arrays.copyOfRange(data, start, data.length);
    }

    public int getCodecConfigSize() {
        return getCodecConfig().length;
    }

    /** Where the mdat payload starts in the broken file. */
    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Takes a table read from the file: offsets become relative to the position, times become
     * stts deltas in this track's time scale.
     */
    public void setSamples(MovieInfo.SampleTable table) {
        samples.clear();
        deltas.clear();
        syncSamples.clear();
        for (int n = 0; n < table.count; n++) {
            samples.add(new Sample(table.offsets[n] - position, table.sizes[n]));
            long next = n + 1 < table.count ? table.timesUs[n + 1] : table.timesUs[n] + defaultDeltaUs(table);
            addDelta((int) ((next * getTimeScale() + 500000L) / 1000000L - (table.timesUs[n] * getTimeScale() + 500000L) / 1000000L));
        }
        if (table.syncSamples != null) {
            for (int s : table.syncSamples) {
                syncSamples.add(s);
            }
        }
        durationUs = table.count > 0 ? table.timesUs[table.count - 1] + defaultDeltaUs(table) - table.timesUs[0] : 0;
    }

    private static long defaultDeltaUs(MovieInfo.SampleTable table) {
        return table.count > 1 ? (table.timesUs[table.count - 1] - table.timesUs[0]) / (table.count - 1) : 0;
    }

    /** Adds one sample of the given delta to the stts list. */
    protected void addDelta(int delta) {
        int[] last = deltas.isEmpty() ? null : deltas.get(deltas.size() - 1);
        if (last != null && last[1] == delta) {
            last[0]++;
        } else {
            deltas.add(new int[]{1, delta});
        }
    }

    /** Adds a sample read at the reader's position. */
    protected void addSample(long filePosition, int size, int delta) {
        samples.add(new Sample(filePosition - position, size));
        addDelta(delta);
        long before = addedUnits * 1000000L / getTimeScale();
        addedUnits += delta;
        durationUs += addedUnits * 1000000L / getTimeScale() - before;
    }

    static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    /**
     * True when the 5 bytes at off are a NAL length prefix and a NAL header of a unit an encoder
     * writes (no data partitions), whose nal_ref_idc is 0 where H.264 wants it so (SEI, delimiter,
     * end and filler units) and not 0 for IDR pictures and parameter sets.
     */
    static boolean isNal(byte[] b, int off) {
        int len = readInt(b, off);
        int header = b[off + 4] & 0xff;
        int type = header & 0x1f;
        return len > 0 && len < (1 << 24) && (header & 0x80) == 0 && (type == 1 || type >= 5 && type <= 12
                && ((header & 0x60) == 0) == (type == 6 || type >= 9));
    }
}
