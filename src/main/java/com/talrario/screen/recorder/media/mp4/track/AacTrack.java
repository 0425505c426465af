package com.talrario.screen.recorder.media.mp4.track;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.SeekableFileReader;

import net.sourceforge.jaad.aac.AACDecoderConfig;
import net.sourceforge.jaad.aac.AACException;
import net.sourceforge.jaad.aac.syntax.BitStream;
import net.sourceforge.jaad.aac.syntax.SyntacticElements;

import java.util.Arrays;

/**
 * An AAC track: raw frames of 1024 samples each, in the sample rate's time scale. The recorder's
 * MP4 keeps raw AAC frames (no ADTS header) whose sizes were only in the lost moov, so each frame
 * is parsed with JAAD's syntax parser, set up from the format's AudioSpecificConfig (csd-0), up to
 * its END element; the bits it read, up to the byte, are the frame's length.
 */
public class AacTrack extends MuxTrack {
    private static final int FRAME_SAMPLES = 1024;
    /** 6144 bits a channel at most (the decoder's input buffer). */
    private static final int MAX_CHANNEL_BYTES = 768;
    private static final int ID_SCE = 0;
    private static final int ID_CPE = 1;
    private static final int ID_DSE = 4;
    private static final int ID_FIL = 6;

    public AacTrack(MediaFormat format) {
        super(format);
    }

    @Override
    public boolean isAudio() {
        return true;
    }

    @Override
    public int getTimeScale() {
        return getSampleRate();
    }

    @Override
    public boolean matches(byte[] tag) {
        // A fill or data element may open a frame (an encoder's tag in the first one), else the
        // channel element of the format's layout; a video NAL length under 128 KB starts 00 00/01,
        // which reads as an SCE of global gain 0, so such an SCE is not taken.
        int id = (tag[0] & 0xff) >> 5;
        return id == ID_FIL || id == ID_DSE || id == (getChannelCount() == 1 ? ID_SCE : ID_CPE) && (tag[0] != 0 || (tag[1] & 0xfe) != 0);
    }

    @Override
    public long readChunk(SeekableFileReader reader, int maxBytes) {
        long start = reader.getPosition();
        byte[] buf = new byte[Math.min(maxBytes, MAX_CHANNEL_BYTES * getChannelCount())];
        int n = reader.peek(buf, 0, buf.length);
        int end = n > 0 ? frameLength(Arrays.copyOf(buf, n)) : -1;
        if (end <= 0 || end > n) {
            return 0;
        }
        reader.skip(end);
        addSample(start, end, FRAME_SAMPLES);
        return end;
    }

    /** The bytes of the raw AAC frame at the start of data, -1 when it doesn't parse. */
    private int frameLength(byte[] data) {
        // JAAD's table of inverse quantized values stops one short of the largest escape value
        // (8191), so that one is read as 8190: a value only, the bits read stay the same.
        BitStream in = new BitStream() {
            @Override
            public int readBits(int count) throws AACException {
                int v = super.readBits(count);
                return count == 12 && v == 4095 ? 4094 : v;
            }
        };
        in.setData(data);
        try {
            // A new config and parser for each frame: a PCE read from bytes that are no frame
            // rewrites the config, and elements are kept by position from frame to frame.
            new SyntacticElements(AACDecoderConfig.parseMP4DecoderSpecificInfo(getCodecConfig())).decode(in);
            return (in.getPosition() + 7) / 8;
        } catch (Exception e) {
            return -1;
        }
    }
}
