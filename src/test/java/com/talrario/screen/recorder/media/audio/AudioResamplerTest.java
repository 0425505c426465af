package com.talrario.screen.recorder.media.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class AudioResamplerTest {

    private static ByteBuffer pcm(int frames, int channels, short value) {
        ByteBuffer buf = ByteBuffer.allocateDirect(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames * channels; i++) {
            buf.putShort(value);
        }
        buf.flip();
        return buf;
    }

    @Test
    public void halvingTheRateHalvesTheSamplesAndKeepsTheLevel() {
        int inBytes = 4096 * 2;
        AudioResampler resampler = new AudioResampler(44100, 22050, 1, inBytes);
        ByteBuffer out = ByteBuffer.allocateDirect(resampler.getOutputBufferSize(inBytes));

        int written = resampler.resample(pcm(4096, 1, (short) 1000), out, inBytes, true);

        assertTrue("wrote " + written, Math.abs(written - inBytes / 2) <= 2 * 12);
        out.order(ByteOrder.LITTLE_ENDIAN);
        // Past the first few samples, which blend in the zeroed history, the level is unchanged.
        for (int i = 20; i < written / 2; i++) {
            assertEquals(1000, out.getShort(i * 2));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void lessInputThanAskedIsRejected() {
        AudioResampler resampler = new AudioResampler(48000, 44100, 2, 1024);
        resampler.resample(pcm(100, 2, (short) 0), ByteBuffer.allocate(2048), 1024, false);
    }
}
