/*
 * Recovers audio and video sample tables from an MP4 that may be damaged, on its own thread. run
 * first asks MediaParser for existing tables through loadFromFile. If that yields no samples, it
 * scans top-level atoms itself, skipping all but mdat, whose payload is split into chunks by the
 * track whose six-byte tag matches. Tracks left without samples are dropped, and the outcome goes
 * to the listener's onFinished. Progress runs 0 to 20 during the table lookup and 20 to 100 while
 * scanning mdat.
 */
package com.talrario.screen.recorder.media.mp4;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.parser.MediaParser;
import com.talrario.screen.recorder.media.parser.atom.AtomBuffer;
import com.talrario.screen.recorder.media.parser.atom.AtomNames;
import com.talrario.screen.recorder.media.parser.atom.AtomType;
import com.talrario.screen.recorder.media.parser.model.MovieInfo;
import com.talrario.screen.recorder.media.io.ReaderException;
import com.talrario.screen.recorder.media.io.SeekableFileReader;
import com.talrario.screen.recorder.media.mp4.track.AacTrack;
import com.talrario.screen.recorder.media.mp4.track.MuxTrack;
import com.talrario.screen.recorder.media.mp4.track.VideoTrack;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 从损坏的mp4视频文件中解析出音轨和/或视频的采样表
 */
class BrokenParseTask implements Runnable{
    /**
     * Passed back as the first argument of every listener callback.
     */
    final ParseLauncher owner;
    /**
     * Audio track first, then video when a format was given; trimmed to non-empty tracks before
     * being handed to the listener.
     */
    List<MuxTrack> tracks;

    /**
     * Cleared by cancel and checked between atoms and between mdat chunks, so a chunk already
     * being read completes first.
     */
    private boolean running;
    /**
     * Starts at -1 so the first report, 0, is always sent.
     */
    private int lastProgress;

    /**
     * Holds a file offset, the start of sample data, taken from MediaParser or from the current
     * mdat payload; it is passed to onFinished as totalDuration.
     */
    private long duration = 0;

    /**
     * 损坏视频的路径
     */
    private String path;

    /**
     * 读损坏视频文件的reader
     */
    private SeekableFileReader reader;
    /**
     * Sixteen bytes: an 8-byte size-and-type header plus an 8-byte extended size.
     */
    private AtomBuffer buffer;
    /**
     * Header bytes already consumed for the current atom: 0 means a new header must be read, 8 for
     * a plain header, 16 with an extended size; subtracted from atomSize to get the payload
     * length.
     */
    private int headerOffset;

    // 解析进度监听器
    private ParseListener listener;

    // 当前正在读的atom的size
    private long atomSize;
    // 当前正在读的atom的types
    private int atomType;

    /**
     * constructor, create a new task.
     * @param owner who launched this task.
     * @param path source path of broken file.
     * @param videoFormat the format of video track, may be null.
     * @param audioFormat the format of audio track, maybe null, dont set it null.
     * @param listener a progress listener
     * @exception java.io.IOException 如果无法读取损坏的视频
     */
    BrokenParseTask(ParseLauncher owner, String path, MediaFormat videoFormat, MediaFormat audioFormat, ParseListener listener) throws IOException {
        this.owner    = owner;
        this.tracks   = new ArrayList<>(2);

        this.running    = true;
        this.lastProgress = -1;
        this.duration   = 0;

        this.path     = path;
        this.reader   = new SeekableFileReader(path);
        this.buffer   = new AtomBuffer(16);
        this.buffer.setPosition(0);
        // 务必保证第一次读获取atom头的时候，是从文件的开始位置读
        this.headerOffset = 0;
        // 监听器
        this.listener  = listener;

        tracks.add(new AacTrack(audioFormat));
        if (videoFormat != null) {
            tracks.add(new VideoTrack(videoFormat));
        }
    }

    void cancel() {
        running = false;
    }

    @Override
    public void run() {
        try {
            reportProgress(0);

            // 先尝试直接读取已有的采样表，失败时再逐个解析atom
            if (loadFromFile(path)) {
                Logger.log("bmp", "got sample table from the broken video.");
            }
            else {
                Logger.log("bmp", "build sample table from the broken video.");
                parseAtoms();
            }

            // remove some empty track.
            for (int i=tracks.size()-1; i>=0; --i) {
                MuxTrack track = tracks.get(i);
                if (track.getSamples().isEmpty()) {
                    tracks.remove(i);
                }
            }

            // An empty track list counts as failure.
            finish(tracks.isEmpty() ? new ReaderException( "Repair mp4 file error, empty data") : null);
        } catch (Exception e) {
            // atomType is the last header read, so the message names the atom where scanning
            // stopped.
            finish(new ReaderException("Repair mp4 file error when parsing atom " + atomType + " "
                    + AtomNames.toName(atomType), e));
        }
    }

    private void finish(Exception e) {
        if (listener != null) {
            if (e != null) {
                listener.onFinished(owner, e, null, 0);
            }
            else {
                listener.onFinished(owner, null, tracks, duration);
            }
        }
    }

    private void reportProgress(int progress) {
        if (lastProgress != progress) {
            lastProgress  = progress;
            if (listener != null) {
                listener.onProgress(owner, progress);
            }
        }
    }

    private void parseAtoms() {
        // Ends when no bytes remain for a new header or on cancel; headerOffset is reset so the
        // next pass reads a fresh header.
        while (running && readAtomHeader()) {
            processAtom(tracks);
            headerOffset = 0;
        }
    }

    private boolean readAtomHeader() {
        if (headerOffset == 0) {
            if (reader.read(buffer.data, 0, 8) > 0) {
                headerOffset = 8;
                buffer.setPosition(0);
                atomSize = buffer.readSize();
                atomType = buffer.readType();
            }
            else {
                return false;
            }
        }
        // size为1时，真正的size存放在紧随其后的8个字节中
        if (atomSize == 1L) {
            // For a 5,000,000,000-byte atom this gives headerOffset 16 and a payload of
            // 4,999,999,984 bytes.
            reader.read(buffer.data, 8, 8);
            headerOffset += 8;
            atomSize = buffer.readLargeSize();
        }
        // A size of zero means the atom extends to the end of the file.
        if (atomSize == 0L) {
            // Adds headerOffset back so processAtom's subtraction yields the remaining bytes: with
            // length 1000 and position 200 after an 8-byte header, atomSize is 808 and the payload
            // 800.
            atomSize = reader.getLength() - reader.getPosition() + headerOffset;
        }
        Logger.log("bmp", "atom: " + AtomNames.toName(atomType));
        return true;
    }

    private void processAtom(List<MuxTrack> tracks) {
        long payloadSize = atomSize - headerOffset;
        // Only mdat carries samples; skipping any other payload leaves the reader at the next
        // header.
        if (atomType != AtomType.fromName("mdat")) {
            reader.skip(payloadSize);
        }
        else {
            readSamples(tracks, payloadSize);
        }
    }

    private void readSamples(List<MuxTrack> tracks, long atomPayloadSize) {
        // Each track takes the payload start as its base position, and the final seek is measured
        // from it.
        duration = reader.getPosition();
        for (MuxTrack track : tracks) {
            track.setPosition(duration);
        }
        int readSize = 0;
        byte tag[] = new byte[6];

        while (running && readSize < atomPayloadSize) {
            Logger.log("bmp", "readSize:" + readSize + " atomPayloadSize:" + atomPayloadSize);
            if (listener != null) {
                // Maps file position onto 20 to 100: halfway through the file reports 60.
                reportProgress((int)(reader.getPosition() * 80.0 / reader.getLength()) + 20);
            }

            // Peeks so the tag bytes stay unread for readChunk.
            if (reader.peek(tag, 0, tag.length) > 0) {
                boolean found = false;
                // With 2,000,000 bytes left the cap is 800,000; with 300,000 left it is 300,000.
                int maxBytes = (int)Math.min(atomPayloadSize - readSize, 800000L);
                for (MuxTrack track : tracks) {
                    if (track.matches(tag)) {
                        long delta = track.readChunk(reader, maxBytes);
                        if (delta > 0) {
                            readSize += delta;
                            found = true;
                            break;
                        }
                    }
                }
                // Bytes no track recognises end the scan; samples read so far are kept.
                if (!found) {
                    Logger.log("bmp", "Reach an unexpected end in " + reader.getPosition() + "/" + reader.getLength() + ".");
                    break;
                }
            }
            else {
                // reader already reach the end of file, just quit loop
                break;
            }
        }
        Logger.log("bmp", "Seek to the end of mdat atom.");
        // Seeking from the payload start puts the reader at the atom's end however far the scan
        // got.
        reader.seek(duration + atomPayloadSize); // skip the left data;
        Logger.log("bmp", "oooooooooooooooooo");
    }

    /**
     * 从损坏的视频文件中直接读取采样表
     */
    private boolean loadFromFile(String path) {
        // True only if some track received a non-empty table; any exception returns false so run
        // falls back to scanning atoms.
        try {
            MediaParser parser = new MediaParser();
            parser.parse(path);
            MuxTrack aTrack = null;
            MuxTrack vTrack = null;
            duration = parser.getDataOffset();
            for (MuxTrack track : tracks) {
                track.setPosition(duration);
                if (track.isAudio()) {
                    aTrack = track;
                }
                else if (!track.isAudio()) {
                    vTrack = track;
                }
            }

            reportProgress(10);

            boolean found = false;

            if (aTrack != null) {
                MovieInfo aInfo = parser.getAudioInfo();
                if (aInfo != null) {
                    // 检查参数是否一致
                    MediaFormat format = aTrack.getFormat();
                    // A mismatch fails the whole lookup, even when video tables exist, so samples
                    // are rebuilt by scanning.
                    if (format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) != aInfo.channelCount
                            || format.getInteger(MediaFormat.KEY_SAMPLE_RATE) != aInfo.sampleRate) {
                        return false;
                    }
                    if (aInfo.samples.count > 0) {
                        aTrack.setSamples(aInfo.samples);
                        found = true;
                    }
                }
            }

            reportProgress(15);

            if (vTrack != null) {
                MovieInfo vInfo = parser.getVideoInfo();
                if (vInfo != null && vInfo.samples.count > 0) {
                    vTrack.setSamples(vInfo.samples);
                    found = true;
                }
            }

            return found;
        } catch (Exception e) {
            return false;
        }
        finally {
            // Runs on every exit, so scanning begins its progress at 20.
            reportProgress(20);
        }
    }
}
