package com.talrario.screen.recorder.media.mp4.track;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.SeekableFileReader;

/**
 * An H.264 track in 4-byte length-prefixed NAL units. A sample ends with its picture NAL (type 1
 * or 5) and the filler NALs (type 12) after it; IDR pictures are sync samples. A picture cut off
 * by the end of the file is left out. Frames are taken as evenly spaced at the format's frame rate
 * (30 when unset).
 */
public class VideoTrack extends MuxTrack {
    private static final int TIME_SCALE = 90000;

    public VideoTrack(MediaFormat format) {
        super(format);
    }

    @Override
    public boolean isAudio() {
        return false;
    }

    @Override
    public int getTimeScale() {
        return TIME_SCALE;
    }

    @Override
    public boolean matches(byte[] tag) {
        return isNal(tag, 0);
    }

    @Override
    public long readChunk(SeekableFileReader reader, int maxBytes) {
        long start = reader.getPosition();
        byte[] head = new byte[5];
        long read = 0;
        boolean key = false;
        boolean picture = false;
        while (read + 5 <= maxBytes && reader.peek(head, 0, 5) == 5 && isNal(head, 0)) {
            int len = readInt(head, 0);
            int type = head[4] & 0x1f;
            // after its picture a sample takes only the filler units that follow it
            if (picture && type != 12 || read + 4 + len > maxBytes || reader.getPosition() + 4 + len > reader.getLength()) {
                break;
            }
            reader.skip(4 + len);
            read += 4 + len;
            key |= type == 5;
            picture |= type == 1 || type == 5;
        }
        if (picture) {
            int fps = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            addSample(start, (int) read, TIME_SCALE / (fps > 0 ? fps : 30));
            if (key) {
                syncSamples.add(samples.size());
            }
            return read;
        }
        // No picture ended the run: give the bytes back.
        reader.seek(start);
        return 0;
    }
}
