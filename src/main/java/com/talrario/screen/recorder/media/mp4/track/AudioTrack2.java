package com.talrario.screen.recorder.media.mp4.track;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.SeekableFileReader;

/**
 * An AAC track: raw frames of 1024 samples each, in the sample rate's time scale. Raw AAC frames
 * carry no length, so a chunk runs until the next bytes that read as a video NAL unit, or to
 * maxBytes, and counts as one frame.
 */
public class AudioTrack2 extends MuxTrack {
    private static final int FRAME_SAMPLES = 1024;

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
        return !isNal(tag, 0);
    }

    @Override
    public long readChunk(SeekableFileReader reader, int maxBytes) {
        long start = reader.getPosition();
        byte[] buf = new byte[Math.min(maxBytes + 5, 64 * 1024)];
        int n = reader.peek(buf, 0, buf.length);
        if (n <= 0) {
            return 0;
        }
        int end = Math.min(n, maxBytes);
        for (int off = 1; off + 5 <= n && off < end; off++) {
            if (isNal(buf, off)) {
                end = off;
                break;
            }
        }
        reader.skip(end);
        addSample(start, end, FRAME_SAMPLES);
        return end;
    }
}
