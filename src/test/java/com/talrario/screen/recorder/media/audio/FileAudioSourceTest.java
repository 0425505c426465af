package com.talrario.screen.recorder.media.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.media.extract.BaseProcessor;
import com.talrario.screen.recorder.media.extract.ProcessorListener;
import com.talrario.screen.recorder.media.util.OutputBuffer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileAudioSourceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ShadowMediaCodec.clearCodecs();
        ShadowMediaExtractor.reset();
    }

    /** Keeps every byte the source hands on, and whether it stopped. */
    static class Collector implements ProcessorListener {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final CountDownLatch stopped = new CountDownLatch(1);

        @Override
        public void onBufferReceived(BaseProcessor processor, OutputBuffer buffer, boolean audio) {
            // Consumers (BackgroundAudioMixer.mix) read the buffer between position and limit.
            ByteBuffer data = buffer.buffer.duplicate();
            byte[] chunk = new byte[data.remaining()];
            data.get(chunk);
            bytes.write(chunk, 0, chunk.length);
            buffer.release();
        }

        @Override
        public void onError(BaseProcessor processor, Exception exception, boolean audio) {
        }

        @Override
        public void onFormatReceived(BaseProcessor processor, MediaFormat format, boolean audio) {
        }

        @Override
        public void onStarted(BaseProcessor processor, boolean audio) {
        }

        @Override
        public void onStopped(BaseProcessor processor, boolean audio) {
            stopped.countDown();
        }
    }

    @Test
    public void monoMusicIsDecodedAndSpreadOverBothChannels() throws Exception {
        // A "decoder" that passes its input through, so the file's samples are its PCM.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1024, 1024,
                (in, out) -> out.put(in)));
        ByteBuffer mono = ByteBuffer.allocate(1024 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short i = 0; i < 1024; i++) {
            mono.putShort(i);
        }
        File music = tmp.newFile("music.m4a");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music.getPath()),
                MediaFormat.createAudioFormat("audio/raw", 44100, 1), mono.array());
        AudioPcmFormat out = new AudioPcmFormat();
        out.sampleRate = 44100;
        out.channels = 2;
        out.volume = 1f;
        out.rangeStartUs = -1;
        out.rangeEndUs = -1;
        FileAudioSource source = new FileAudioSource(music.getPath(), out, false);
        Collector collector = new Collector();
        source.setListener(collector);

        assertTrue(source.start());
        assertTrue("source did not stop", collector.stopped.await(Wait.SECONDS, TimeUnit.SECONDS));

        ByteBuffer expected = ByteBuffer.allocate(1024 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (short i = 0; i < 1024; i++) {
            expected.putShort(i).putShort(i);
        }
        assertArrayEquals(expected.array(), collector.bytes.toByteArray());
    }
}
