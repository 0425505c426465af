package com.talrario.screen.recorder.media.parser;

import com.talrario.screen.recorder.media.parser.model.MovieInfo;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads the sample tables of the first audio and first video track from an MP4 file's moov atom,
 * and where its mdat payload starts.
 */
public class MediaParser {
    private String path;
    private FileDescriptor fd;
    private MovieInfo audioInfo;
    private MovieInfo videoInfo;
    private long dataOffset = -1;

    public void setDataSource(String path) {
        this.path = path;
        this.fd = null;
    }

    public void setDataSource(FileDescriptor fd) {
        this.fd = fd;
        this.path = null;
    }

    /** Parses the set source; returns the video track, null when there is none. */
    public MovieInfo parse() throws IOException {
        if (path != null) {
            parse(path);
        } else {
            FileChannel ch = new FileInputStream(fd).getChannel();
            read(ch);
        }
        return videoInfo;
    }

    public void parse(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            read(file.getChannel());
        }
    }

    public MovieInfo getAudioInfo() {
        return audioInfo;
    }

    public MovieInfo getVideoInfo() {
        return videoInfo;
    }

    /** File offset of the mdat payload, -1 when the file has none. */
    public long getDataOffset() {
        return dataOffset;
    }

    private void read(FileChannel ch) throws IOException {
        audioInfo = null;
        videoInfo = null;
        dataOffset = -1;
        long pos = 0;
        long end = ch.size();
        while (pos + 8 <= end) {
            ByteBuffer h = readAt(ch, pos, 16);
            long size = h.getInt(0) & 0xffffffffL;
            String type = typeAt(h, 4);
            int header = 8;
            if (size == 1) {
                size = h.getLong(8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                break;
            }
            if ("mdat".equals(type)) {
                dataOffset = pos + header;
            } else if ("moov".equals(type)) {
                ByteBuffer moov = readAt(ch, pos + header, (int) (size - header));
                readMoov(moov);
            }
            pos += size;
        }
        if (audioInfo == null && videoInfo == null) {
            throw new IOException("no track in moov");
        }
    }

    private void readMoov(ByteBuffer moov) {
        for (int p = 0; p + 8 <= moov.limit(); ) {
            int size = moov.getInt(p);
            if (size < 8) {
                break;
            }
            if ("trak".equals(typeAt(moov, p + 4))) {
                readTrak(slice(moov, p + 8, size - 8));
            }
            p += size;
        }
    }

    private void readTrak(ByteBuffer trak) {
        ByteBuffer mdia = child(trak, "mdia");
        if (mdia == null) {
            return;
        }
        ByteBuffer mdhd = child(mdia, "mdhd");
        ByteBuffer hdlr = child(mdia, "hdlr");
        ByteBuffer minf = child(mdia, "minf");
        ByteBuffer stbl = minf == null ? null : child(minf, "stbl");
        if (mdhd == null || hdlr == null || stbl == null) {
            return;
        }
        String handler = typeAt(hdlr, 8);
        boolean audio = "soun".equals(handler);
        if (!audio && !"vide".equals(handler)) {
            return;
        }
        if ((audio ? audioInfo : videoInfo) != null) {
            return;
        }
        long timeScale;
        long duration;
        if (mdhd.get(0) == 1) {
            timeScale = mdhd.getInt(20) & 0xffffffffL;
            duration = mdhd.getLong(24);
        } else {
            timeScale = mdhd.getInt(12) & 0xffffffffL;
            duration = mdhd.getInt(16) & 0xffffffffL;
        }
        if (timeScale <= 0) {
            return;
        }

        MovieInfo info = new MovieInfo();
        info.durationUs = duration * 1000000L / timeScale;
        ByteBuffer stsd = child(stbl, "stsd");
        if (audio && stsd != null && stsd.limit() >= 44) {
            info.channelCount = stsd.getShort(32) & 0xffff;
            info.sampleRate = (stsd.getInt(40) >>> 16);
        }

        MovieInfo.SampleTable table = new MovieInfo.SampleTable();
        ByteBuffer stsz = child(stbl, "stsz");
        int count = stsz == null ? 0 : stsz.getInt(8);
        int fixedSize = stsz == null ? 0 : stsz.getInt(4);
        table.count = count;
        table.sizes = new int[count];
        long bytes = 0;
        for (int i = 0; i < count; i++) {
            table.sizes[i] = fixedSize != 0 ? fixedSize : stsz.getInt(12 + i * 4);
            bytes += table.sizes[i];
        }

        // times from stts
        table.timesUs = new long[count];
        ByteBuffer stts = child(stbl, "stts");
        if (stts != null) {
            long t = 0;
            int n = 0;
            int entries = stts.getInt(4);
            for (int e = 0; e < entries && n < count; e++) {
                int c = stts.getInt(8 + e * 8);
                long delta = stts.getInt(12 + e * 8) & 0xffffffffL;
                for (int k = 0; k < c && n < count; k++) {
                    table.timesUs[n++] = t * 1000000L / timeScale;
                    t += delta;
                }
            }
        }

        // offsets from stsc and stco / co64
        table.offsets = new long[count];
        ByteBuffer stco = child(stbl, "stco");
        ByteBuffer co64 = child(stbl, "co64");
        ByteBuffer stsc = child(stbl, "stsc");
        int chunks = stco != null ? stco.getInt(4) : co64 != null ? co64.getInt(4) : 0;
        int stscEntries = stsc == null ? 0 : stsc.getInt(4);
        int sample = 0;
        for (int chunk = 0; chunk < chunks && sample < count; chunk++) {
            long off = stco != null ? stco.getInt(8 + chunk * 4) & 0xffffffffL : co64.getLong(8 + chunk * 8);
            int perChunk = 1;
            for (int e = 0; e < stscEntries; e++) {
                int first = stsc.getInt(8 + e * 12) - 1;
                if (first > chunk) {
                    break;
                }
                perChunk = stsc.getInt(12 + e * 12);
            }
            for (int k = 0; k < perChunk && sample < count; k++) {
                table.offsets[sample] = off;
                off += table.sizes[sample];
                sample++;
            }
        }

        ByteBuffer stss = child(stbl, "stss");
        if (stss != null) {
            int n = stss.getInt(4);
            table.syncSamples = new int[n];
            info.syncSamples = new long[n];
            for (int i = 0; i < n; i++) {
                table.syncSamples[i] = stss.getInt(8 + i * 4);
                int index = table.syncSamples[i] - 1;
                info.syncSamples[i] = index >= 0 && index < count ? table.timesUs[index] : 0;
            }
        }

        info.frames = table.timesUs;
        info.frameCount = count;
        info.bitRate = info.durationUs > 0 ? (int) (bytes * 8 * 1000000L / info.durationUs) : 0;
        info.samples = table;
        if (audio) {
            audioInfo = info;
        } else {
            videoInfo = info;
        }
    }

    /** The payload of the first child atom of that type, full boxes' version and flags kept. */
    private static ByteBuffer child(ByteBuffer parent, String type) {
        for (int p = 0; p + 8 <= parent.limit(); ) {
            int size = parent.getInt(p);
            if (size < 8 || p + size > parent.limit()) {
                return null;
            }
            if (type.equals(typeAt(parent, p + 4))) {
                return slice(parent, p + 8, size - 8);
            }
            p += size;
        }
        return null;
    }

    private static ByteBuffer slice(ByteBuffer b, int offset, int length) {
        ByteBuffer d = b.duplicate();
        d.position(offset);
        d.limit(offset + length);
        return d.slice();
    }

    private static String typeAt(ByteBuffer b, int off) {
        return new String(new char[]{(char) b.get(off), (char) b.get(off + 1), (char) b.get(off + 2), (char) b.get(off + 3)});
    }

    private static ByteBuffer readAt(FileChannel ch, long pos, int length) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(length);
        while (b.hasRemaining()) {
            if (ch.read(b, pos + b.position()) < 0) {
                break;
            }
        }
        b.flip();
        if (b.limit() < length) {
            ByteBuffer full = ByteBuffer.allocate(length);
            full.put(b);
            full.rewind();
            return full;
        }
        return b;
    }
}
