/*
 * Writes an MP4 with ftyp first, then a moov describing each track's sample tables, then an mdat
 * whose payload is the source copied in 1 MiB reads from the given offset onward. Box sizes are
 * not known up front, so beginBox writes a placeholder and pushes its start, and endBox pops it
 * and fills in the size; these calls must nest correctly. Each track's stco table is reserved
 * while its trak is written. All tables are patched once the moov is complete and the mdat start
 * is known. Progress is counted as completed steps against totalSteps, which is fixed before
 * writing begins.
 */
package com.talrario.screen.recorder.media.mp4;

import com.talrario.screen.recorder.media.mp4.track.MuxTrack;
import com.talrario.screen.recorder.media.mp4.track.Sample;
import com.talrario.screen.recorder.media.io.SeekableFileReader;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Writes the given tracks and metadata to an MP4 file, placing the moov box
 * before the mdat box.
 * <p>
 * The mdat data is read from the source file, starting at the given
 * source offset.
 */
class Mp4WriterTask implements Runnable {

    /**
     * Passed back in every listener callback so the receiver can tell which muxer reported.
     */
    final Mp4Muxer muxer;

    MuxCallback listener;
    /**
     * stop() clears this from another thread, and volatile makes the change visible to the writer
     * thread. Only the mdat copy loop checks it, so a stop during moov writing takes effect once
     * copying starts.
     */
    volatile boolean running;

    String outputPath;
    List<MuxTrack> tracks;
    Map<String, String> metadata;
    /**
     * Positioned at sourceOffset by the constructor. The bytes from there to the end become the
     * mdat payload and also size the progress estimate.
     */
    SeekableFileReader source;

    private int completedSteps;
    private int totalSteps;
    /**
     * Holds one file position per track, in track order, marking where that track's stco entries
     * begin. writeStco fills it, and patchChunkOffsets reads it and then clears it.
     */
    private List<Long> chunkOffsets;
    /**
     * Holds the file positions of open box headers, innermost on top, mirroring the current box
     * nesting.
     */
    private Stack<Long> boxStarts;

    /**
     * Opening or seeking the source can throw IOException here; Mp4Muxer.start catches it and
     * reports it through onFinish.
     */
    Mp4WriterTask(Mp4Muxer muxer, List tracks, Map metadata, String sourcePath, long sourceOffset, String outputPath, MuxCallback listener) throws IOException {
        this.muxer = muxer;
        this.running = true;
        this.completedSteps = 0;
        this.totalSteps = 0;
        this.chunkOffsets = new ArrayList<>(2);
        this.boxStarts = new Stack<>();
        this.source = new SeekableFileReader(sourcePath);
        this.source.seek(sourceOffset);
        this.tracks = tracks;
        this.metadata = metadata;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    /**
     * Only clears the flag; the thread exits at the next buffer check in writeMdat.
     */
    void stop() {
        this.running = false;
    }

    // If the audio track lasts longer than the video track, the video timing
    // is rewritten so that the video track ends together with the audio.
    private void adjustLastSample() {
        MuxTrack vTrk = null;
        MuxTrack aTrk = null;
        // If several tracks share a kind, the last one in list order is used.
        for (MuxTrack trk : this.tracks) {
            if (trk.isAudio())
                aTrk = trk;
            else
                vTrk = trk;
        }

        if (vTrk != null && aTrk != null) {
            long vd = vTrk.getDurationUs();
            long ad = aTrk.getDurationUs();

            if (ad > vd) {
                // The stts entries become exactly two: one sample with delta 0, then size()-1
                // samples sharing one delta. The video timeline then spans ad evenly, and any
                // earlier per-sample timing is discarded.
                vTrk.getDeltas().clear();
                vTrk.getDeltas().add(new int[]{1, 0});

                // Needs at least two samples in vTrk.getSamples(). The + 500000 makes the later division by
                // 1000000 round to nearest. Example: ad = 10,000,000, 301 samples, getTimeScale() = 90000:
                // 10,000,000 / 300 = 33,333; times 90000 is 2,999,970,000; add 500000 and divide
                // by 1000000 to get 3000.
                long lastDelta = (ad / (vTrk.getSamples().size() - 1)) * vTrk.getTimeScale() + 500000;

                vTrk.getDeltas().add(new int[]{vTrk.getSamples().size() - 1, (int) (lastDelta / 1000000)});
                // adjustLastSample runs before writeMoov, so tkhd and mdhd of the video track use
                // the audio duration.
                vTrk.setDurationUs(ad);
            }
        }
    }

    private void computeTotalSteps() {
        // Budgets four steps per track plus one per whole MiB left in the source from its current
        // position. Because the division is between integers, a partial final MiB adds nothing.
        // Two tracks with 5.5 MiB remaining give 8 + 5 = 13.
        this.totalSteps = (int) ((this.tracks.size() * 4) + Math.ceil((this.source.getLength() - this.source.getPosition()) / (1024 * 1024)));
    }

    @Override
    public void run() {
        RandomAccessFile out = null;

        try {
            // Must run before writeMoov, because the stts, tkhd and mdhd boxes read the deltas and
            // duration this step may rewrite.
            this.adjustLastSample();
            this.computeTotalSteps();

            FileUtils.prepareForWrite(new File(this.outputPath));
            out = new RandomAccessFile(this.outputPath, "rw");
            // The order matters: patchChunkOffsets, called inside writeMoov, assumes the mdat
            // header starts right where the moov ends.
            this.writeFtyp(out);
            this.writeMoov(out, this.tracks, this.metadata);
            this.writeMdat(out, this.source);
        } catch (Exception ex) {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                }

            if (this.listener != null) {
                this.listener.onFinish(this.muxer, ex);
            }

            return;
        } catch (Throwable t) {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                }

            if (this.listener != null) {
                this.listener.onFinish(this.muxer, null);
            }

            throw t;
        }

        if (out != null)
            try {
                out.close();
            } catch (IOException e) {
            }

        // A stop during the mdat copy also reaches this point, because writeMdat returns normally.
        // The mdat size then keeps its placeholder 0.
        if (this.listener != null) {
            this.listener.onFinish(this.muxer, null);
        }
    }

    /**
     * Major brand mp42, minor version 0, compatible brands isom and mp42; the box totals 24 bytes.
     */
    private void writeFtyp(RandomAccessFile out) throws IOException {
        this.beginBox(out, "ftyp");
        out.writeBytes("mp42");
        out.writeInt(0);
        out.writeBytes("isom");
        out.writeBytes("mp42");
        this.endBox(out);
    }

    private void writeMoov(RandomAccessFile out, List<MuxTrack> tracks, Map<String, String> metadata) throws IOException {
        this.beginBox(out, "moov");

        long dur = 0;
        for (MuxTrack track : tracks) {
            // The movie duration is the largest track.getDurationUs(), or 0 when there are no tracks.
            dur = track.getDurationUs() > dur ? track.getDurationUs() : dur;
        }

        this.writeMeta(out, metadata);
        this.writeMvhd(out, dur, tracks);

        // Track IDs run from 1 to n, which matches the next-track-id value n + 1 written in mvhd.
        for (int i = 0; i < tracks.size(); i++) {
            this.writeTrak(out, i + 1, tracks.get(i));
        }

        // Patching happens inside the open moov: every stco slot is already reserved, so filling
        // it does not change the moov size.
        this.patchChunkOffsets(out, tracks);

        this.endBox(out);
    }

    private void writeMeta(RandomAccessFile out, Map<String, String> meta) throws IOException {
        // A null or empty map produces no meta box at all.
        if (meta != null && !meta.isEmpty()) {
            this.beginBox(out, "meta");
            this.writeHdlrMeta(out);
            // ilst entries are paired with keys by position, so the map must iterate keySet() and
            // values() in the same order.
            this.writeKeys(out, meta);
            this.writeIlst(out, meta);
            this.endBox(out);
        }
    }

    private void writeHdlrMeta(RandomAccessFile out) throws IOException {
        this.beginBox(out, "hdlr");
        out.writeInt(0);
        out.writeInt(0);
        out.writeBytes("mdta");    // handler type
        out.writeInt(0);           // manufacturer reserved
        out.writeInt(0);           // flags
        out.writeInt(0);           // flags mask
        out.write(0);              // null terminate the string for name
        this.endBox(out);
    }

    private void writeKeys(RandomAccessFile out, Map<String, String> meta) throws IOException {
        this.beginBox(out, "keys");

        // version + flags
        out.writeInt(0);
        // entry count
        out.writeInt(meta.size());

        // one mdta entry per key
        for (String key : meta.keySet()) {

            this.beginBox(out, "mdta");

            // writeBytes keeps only the low byte of each char, so only single-byte characters are
            // written unchanged; the same applies to the values in ilst.
            out.writeBytes(key); // key name

            this.endBox(out);
        }

        this.endBox(out);
    }

    private void writeIlst(RandomAccessFile out, Map<String, String> meta) throws IOException {
        this.beginBox(out, "ilst");

        // version + flags
        out.writeInt(0);
        out.writeInt(meta.size());

        for (String value : meta.values()) {
            this.beginBox(out, "data");

            // These two ints are the data type indicator and the locale, followed by the raw value
            // bytes.
            out.writeInt(1);
            out.writeInt(0);

            out.writeBytes(value);
            this.endBox(out);
        }

        this.endBox(out);
    }

    private void writeMvhd(RandomAccessFile out, long duration, List<MuxTrack> tracks) throws IOException {
        int time = (int) (System.currentTimeMillis() / 1000);

        // With timescale 1000, durations are in milliseconds and rounded to nearest. For example,
        // 2,345,678 us gives (2,345,678,000 + 500,000) / 1e6 = 2346. Rate 0x00010000 is 1.0 in
        // 16.16 fixed point, and volume 0x0100 is 1.0 in 8.8.
        this.beginBox(out, "mvhd");

        // versionAndFlags
        out.writeInt(0);

        // creationTime
        out.writeInt(time);
        // modificationTime
        out.writeInt(time);
        // timeScale
        out.writeInt(1000);
        // duration
        out.writeInt((int) ((duration * 1000 + 500000.0) / 1E06));
        // rate
        out.writeInt(0x00010000);
        // volume
        out.writeShort(0x0100);
        // reserved
        out.writeShort(0);
        out.writeInt(0);
        out.writeInt(0);

        // matrix
        this.writeRotationMatrix(out, 0);
        // pre-defined
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        //next track id
        out.writeInt(tracks.size() + 1);

        this.endBox(out);
    }

    private void writeTrak(RandomAccessFile out, int id, MuxTrack track) throws IOException {
        int time = (int) (System.currentTimeMillis() / 1000);

        // The nesting is trak > tkhd, then mdia > mdhd, hdlr, minf > (smhd or vmhd), dinf, stbl.
        // The three closing endBox calls close minf, mdia and trak in that order.
        this.beginBox(out, "trak");
        this.writeTkhd(out, time, id, track);

        this.beginBox(out, "mdia");
        this.writeMdhd(out, time, track);
        this.writeHdlr(out, track);

        this.beginBox(out, "minf");

        if (track.isAudio()) {
            this.writeSmhd(out);
        } else {
            this.writeVmhd(out);
        }

        this.writeDinf(out);
        this.writeStbl(out, track);
        this.endBox(out);

        this.endBox(out);
        this.endBox(out);
    }

    private void writeTkhd(RandomAccessFile out, int time, int id, MuxTrack track) throws IOException {
        this.beginBox(out, "tkhd");
        // versionAndFlags
        out.writeInt(7);
        // creationTime
        out.writeInt(time);
        // modificationTime
        out.writeInt(time);
        // trackId
        out.writeInt(id);
        // reserved
        out.writeInt(0);
        // duration
        out.writeInt((int) ((track.getDurationUs() * 1000 + 500000.0) / 1E06));
        // reserved
        out.writeInt(0);
        out.writeInt(0);
        // layer
        out.writeShort(0);
        // alternate group
        out.writeShort(0);
        // volume
        out.writeShort(track.isAudio() ? 0x0100 : 0x0000);
        // reserved
        out.writeShort(0);
        // matrix
        this.writeRotationMatrix(out, 0);
        // for video: width and height
        if (!track.isAudio()) {
            // Width and height are 16.16 fixed point, so 1280 is written as 1280 << 16.
            out.writeInt(track.getWidth() << 16);
            out.writeInt(track.getHeight() << 16);
        } else {
            out.writeInt(0);
            out.writeInt(0);
        }
        this.endBox(out);
    }

    private void writeMdhd(RandomAccessFile out, int time, MuxTrack track) throws IOException {
        long dur = track.getDurationUs();

        // The duration uses the track's own timescale getTimeScale(): (dur * getTimeScale() + 500000) / 1e6 rounds to
        // nearest. dur = 2,000,000 with getTimeScale() = 44100 gives 88200.
        this.beginBox(out, "mdhd");
        // versionAndFlags
        out.writeInt(0);
        // creationTime
        out.writeInt(time);
        // modificationTime
        out.writeInt(time);
        // timeScale
        out.writeInt(track.getTimeScale());
        // duration
        out.writeInt((int) ((dur * track.getTimeScale() + 500000.0) / 1E06));
        // language and pre-defined
        out.writeShort(0);
        out.writeShort(0);
        this.endBox(out);
    }

    private void writeHdlr(RandomAccessFile out, MuxTrack track) throws IOException {
        this.beginBox(out, "hdlr");
        out.writeInt(0);
        out.writeInt(0);

        out.writeBytes(track.isAudio() ? "soun" : "vide");
        // reserved
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);

        out.writeBytes(track.isAudio() ? "SoundHandle\n" : "VideoHandle\n");
        this.endBox(out);
    }

    private void writeSmhd(RandomAccessFile out) throws IOException {
        this.beginBox(out, "smhd");

        // smhd carries version and flags 0, balance 0 (centred), and a reserved short.
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(0);

        this.endBox(out);
    }

    private void writeVmhd(RandomAccessFile out) throws IOException {
        this.beginBox(out, "vmhd");

        // vmhd carries flags 1, then graphics mode and three opcolor shorts, all zero.
        out.writeInt(1);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);

        this.endBox(out);
    }

    private void writeDinf(RandomAccessFile out) throws IOException {
        this.beginBox(out, "dinf");
        // dref has a single "url " entry whose flag 1 says the media data is in this same file.
        this.beginBox(out, "dref");

        out.writeInt(0);
        out.writeInt(1);

        this.beginBox(out, "url ");

        out.writeInt(1);

        this.endBox(out);
        this.endBox(out);
        this.endBox(out);
    }

    private void writeStbl(RandomAccessFile out, MuxTrack track) throws IOException {
        this.beginBox(out, "stbl");

        // stsd has exactly one sample entry: mp4a for audio, avc1 for every other track.
        this.beginBox(out, "stsd");

        // versionAndFlags
        out.writeInt(0);
        // entry count
        out.writeInt(1);

        if (track.isAudio()) {
            this.writeMp4a(out, track);
        } else {
            this.writeAvc1(out, track);
        }

        this.endBox(out);

        // The stbl children are written in this order: stts, stss (video only), stsz, stsc, stco.
        this.writeStts(out, track);

        // Audio tracks get no stss, which readers take as every sample being a sync
        // sample.
        if (!track.isAudio())            // Sync Sample box for video
            this.writeStss(out, track);

        this.writeStsz(out, track);
        this.writeStsc(out, track);
        this.writeStco(out, track);

        this.endBox(out);
    }

    private void writeStco(RandomAccessFile out, MuxTrack track) throws IOException {
        this.beginBox(out, "stco");
        out.writeInt(0);

        List<Sample> slst = track.getSamples();

        // entry count; the offsets themselves are patched later
        out.writeInt(slst.size());

        long sltPos = out.getFilePointer();
        this.chunkOffsets.add(sltPos);
        // Seeking past the table reserves 4 bytes per sample without writing them. endBox still
        // counts those bytes, because it measures up to the file pointer. Each sample is its own
        // chunk, so the chunk count equals the sample count.
        out.seek(sltPos + slst.size() * 4);

        this.endBox(out);
    }

    private void patchChunkOffsets(RandomAccessFile out, List<MuxTrack> tracks) throws IOException {
        // The mdat header is 8 bytes, so its payload starts 8 bytes past the current moov end. For
        // example, a pointer at 5000 puts a sample with offset 0 at 5008. Sample offsets must
        // therefore be measured from sourceOffset.
        long mdatDataPos = out.getFilePointer() + 8;

        byte[] buf = null;
        for (int k = 0; k < tracks.size(); k++) {
            out.seek(this.chunkOffsets.get(k));
            List<Sample> slst = tracks.get(k).getSamples();

            // One buffer is reused across tracks and grown only when a track needs more room.
            if (buf == null || buf.length < slst.size() * 4) {
                buf = new byte[slst.size() * 4];
            }

            for (int i = 0; i < slst.size(); i++) {
                // stco holds 32-bit offsets, so each absolute position is cast to int.
                int off = (int) (mdatDataPos + slst.get(i).offset);
                this.writeBigEndianInt(off, buf, i * 4);
            }
            out.write(buf, 0, slst.size() * 4);
        }

        // Returns to the moov end so that endBox(moov) and writeMdat continue from there. Clearing
        // the list keeps it empty for the next writer.
        out.seek(mdatDataPos - 8);
        this.chunkOffsets.clear();

        this.completedSteps += tracks.size();
        reportProgress();
    }

    private void writeStsc(RandomAccessFile out, MuxTrack track) throws IOException {
        // One chunk per sample
        this.beginBox(out, "stsc");

        // Version and flags, then one stsc entry: first chunk 1, 1 sample per chunk, sample
        // description 1. The entry applies to every chunk.
        out.writeInt(0);
        out.writeInt(1);
        out.writeInt(1);
        out.writeInt(1);
        out.writeInt(1);

        this.endBox(out);
    }

    private void writeStsz(RandomAccessFile out, MuxTrack track) throws IOException {
        this.beginBox(out, "stsz");

        // Version and flags, then a default sample size of 0, which means per-sample sizes follow,
        // one per sample.
        out.writeInt(0);
        out.writeInt(0);

        List<Sample> slst = track.getSamples();

        out.writeInt(slst.size());

        byte[] buf = new byte[slst.size() * 4];
        for (int i = 0; i < slst.size(); i++) {
            this.writeBigEndianInt(slst.get(i).size, buf, i * 4);
        }

        out.write(buf);

        this.endBox(out);

        this.completedSteps++;
        reportProgress();
    }

    /**
     * Writes the most significant byte first, so 0x01020304 becomes 01 02 03 04. It throws when
     * fewer than 4 bytes remain after off.
     */
    void writeBigEndianInt(int data, byte[] arr, int off) {
        if ((arr.length - off) < 4) {
            throw new IllegalArgumentException("data.length < 4");
        }
        arr[off] = (byte) ((data >> 24) & 0xFF);
        arr[off + 1] = (byte) ((data >> 16) & 0xFF);
        arr[off + 2] = (byte) ((data >> 8) & 0xFF);
        arr[off + 3] = (byte) (data & 0xFF);
    }

    private void writeStss(RandomAccessFile out, MuxTrack track) throws IOException {
        this.beginBox(out, "stss");

        out.writeInt(0);

        List<Integer> slst = track.getSyncSamples();

        // Entries are written exactly as getSyncSamples returns them, and the format numbers
        // samples from 1.
        out.writeInt(slst.size());

        byte[] buf = new byte[slst.size() * 4];
        for (int i = 0; i < slst.size(); i++) {
            this.writeBigEndianInt(slst.get(i), buf, i * 4);
        }

        out.write(buf);
        this.endBox(out);

        this.completedSteps++;
        this.reportProgress();
    }

    private void writeStts(RandomAccessFile out, MuxTrack track) throws IOException {
        this.beginBox(out, "stts");

        out.writeInt(0);
        List<int[]> tsts = track.getDeltas();

        out.writeInt(tsts.size());

        // Each int[] holds {sampleCount, sampleDelta}, so every entry takes 8 bytes.
        byte[] buf = new byte[tsts.size() * 4 * 2];
        for (int i = 0; i < tsts.size(); i++) {
            this.writeBigEndianInt(tsts.get(i)[0], buf, i * 8);
            this.writeBigEndianInt(tsts.get(i)[1], buf, (i * 8) + 4);
        }

        out.write(buf);
        this.endBox(out);

        this.completedSteps++;
        this.reportProgress();
    }

    private void writeMp4a(RandomAccessFile out, MuxTrack track) throws IOException {
        // The audio sample entry uses 16-bit sample size, and the sample rate goes in 16.16 fixed
        // point, so 44100 is written as 44100 << 16.
        this.beginBox(out, "mp4a");

        // reserved
        out.writeInt(0);
        out.writeShort(0);
        // data reference
        out.writeShort(1);
        // reserved
        out.writeInt(0);
        out.writeInt(0);
        // channel count
        out.writeShort(track.getChannelCount());
        // sample size
        out.writeShort(0x0010);
        // pre-defined + reserved
        out.writeShort(0);
        out.writeShort(0);
        // sample rate
        out.writeInt(track.getSampleRate() << 16);

        this.writeEsds(out, track);

        this.endBox(out);
    }

    private void writeEsds(RandomAccessFile out, MuxTrack track) throws IOException {

        this.beginBox(out, "esds");

        // The descriptor lengths take one byte each. The ES descriptor holds 23 + cfgSize bytes
        // and the decoder config 15 + cfgSize; a 2-byte config gives 25 and 17.
        int cfgSize = track.getCodecConfigSize();
        byte[] csd = track.getCodecConfig();

        out.writeInt(0);

        // Elemental Stream Descriptor element type
        out.writeByte(3);
        // length of whole descriptor
        out.writeByte(cfgSize + 23);
        // elementary stream id
        out.writeShort(0);
        // flags
        out.writeByte(0x00);

        // Decoder Configuration Descriptor element type
        out.writeByte(4);
        // length
        out.writeByte(cfgSize + 15);
        // object type
        out.writeByte(64);
        // stream type
        out.writeByte(0x15);
        // buffer size
        out.writeShort(0x0003);
        out.writeByte(0);
        // maximal bitrate
        out.writeInt(96000);
        // average bitrate
        out.writeInt(96000);

        // AudioSpecificConfig element type
        out.writeByte(5);
        // length
        out.writeByte(cfgSize);
        // bytes
        out.write(csd, 0, cfgSize);

        // SL config descriptor
        byte[] config = {0x06, 0x01, 0x02};
        out.write(config, 0, config.length);

        this.endBox(out);
    }

    private void writeAvc1(RandomAccessFile out, MuxTrack track) throws IOException {
        this.beginBox(out, "avc1");
        // reserved
        out.writeInt(0);
        out.writeShort(0);
        // data reference
        out.writeShort(1);
        // pre-defined etc
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        // width
        out.writeShort(track.getWidth());
        // height
        out.writeShort(track.getHeight());
        // horizontal resolution
        out.writeInt(0x00480000);
        // vertical resolution
        out.writeInt(0x00480000);
        // reserved
        out.writeInt(0);
        // frame count
        out.writeShort(1);
        // compressor name
        out.writeByte(0);
        out.writeBytes("                               ");
        // depth
        out.writeShort(0x0018);
        // pre-defined
        out.writeShort(-1);

        this.writeAvcC(out, track);

        // pasp declares square pixels, 1:1.
        this.beginBox(out, "pasp");
        out.writeInt(0x00010000);
        out.writeInt(0x00010000);
        this.endBox(out);

        this.endBox(out);
    }

    private void writeAvcC(RandomAccessFile out, MuxTrack track) throws IOException {
        // Byte 4 holds lengthSizeMinusOne in its low two bits. Setting them to 3 declares 4-byte
        // NAL length prefixes. csd needs at least five bytes, and the change goes into the array
        // returned by track.getCodecConfig().
        byte[] csd = track.getCodecConfig();
        int csdSz = track.getCodecConfigSize();

        // enforce 4 bytes length size - 1
        csd[4] = (byte) ((csd[4] & 0xfc) | 0x03);

        this.beginBox(out, "avcC");
        out.write(csd, 0, csdSz);
        this.endBox(out);
    }

    private void writeMdat(RandomAccessFile out, SeekableFileReader src) throws IOException {
        this.beginBox(out, "mdat");

        // Each buffer read counts as one progress step.
        byte[] buf = new byte[1024 * 1024];

        int r;
        while ((r = src.read(buf, 0, buf.length)) > 0) {
            // Returning here skips endBox, so the mdat size stays as the placeholder 0.
            if (!this.running)
                return;

            out.write(buf, 0, r);

            this.completedSteps++;
            this.reportProgress();
        }

        this.endBox(out);
    }

    private void beginBox(RandomAccessFile out, String name) throws IOException {
        Logger.v("mw", "beginBox " + name);
        // The header is 8 bytes: a 4-byte zero size, then the 4-character type. The pushed
        // position lets endBox fill in the size later.
        this.boxStarts.push(out.getFilePointer());
        out.writeInt(0); // temporary
        out.writeBytes(name);
    }

    private void endBox(RandomAccessFile out) throws IOException {
        // With an empty stack, nothing is written. The size includes the header: a box begun at
        // 100 and ended at 124 gets size 24.
        if (!this.boxStarts.isEmpty()) {
            long curPos = out.getFilePointer();
            long startPos = this.boxStarts.pop();
            out.seek(startPos);
            out.writeInt((int) (curPos - startPos));
            out.seek(curPos);
        }
    }

    /**
     * a to d are 16.16 fixed point (0x00010000 = 1.0, 0xFFFF0000 = -1.0), and w = 0x40000000 is
     * 1.0 in 2.30 fixed point. Only 0, 90, 180 and 270 are accepted; each call here passes 0,
     * which gives the identity matrix.
     */
    private void writeRotationMatrix(RandomAccessFile out, int rotation) throws IOException {
        int a, b, c, d;
        int x, y, u, v, w;

        x = 0;
        y = 0;
        u = 0;
        v = 0;
        w = 0x40000000;

        switch (rotation) {
            case 0:
                a = 0x00010000;
                b = 0x00000000;
                c = 0x00000000;
                d = 0x00010000;
                break;

            case 90:
                a = 0x00000000;
                b = 0x00010000;
                c = 0xFFFF0000;
                d = 0x00000000;
                break;

            case 180:
                a = 0xFFFF0000;
                b = 0x00000000;
                c = 0x00000000;
                d = 0xFFFF0000;
                break;

            case 270:
                a = 0x00000000;
                b = 0xFFFF0000;
                c = 0x00010000;
                d = 0x00000000;
                break;

            default:
                throw new IOException("Should never reach this unknown rotation");
        }

        out.writeInt(a);
        out.writeInt(b);
        out.writeInt(x);
        out.writeInt(c);
        out.writeInt(d);
        out.writeInt(y);
        out.writeInt(u);
        out.writeInt(v);
        out.writeInt(w);
    }

    private void reportProgress() {
        if (this.listener != null) {
            // Integer percentage capped at 100: for example, 3 of 12 steps gives 25.
            this.listener.onProgress(this.muxer, Math.min((completedSteps * 100) / this.totalSteps, 100));
        }
    }
}
