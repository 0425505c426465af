package com.talrario.screen.recorder.media.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.talrario.screen.recorder.Wait;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioVolumePlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ShadowMediaCodec.clearCodecs();
        ShadowMediaExtractor.reset();
    }

    @Test
    public void aFortyMinuteSongPlaysWithItsLengthInMilliseconds() throws Exception {
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1024, 1024,
                (in, out) -> out.put(in)));
        File music = tmp.newFile("mix.m4a");
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 40 * 60 * 1000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music.getPath()), format, new byte[4096]);
        AudioVolumePlayer player = new AudioVolumePlayer();
        assertTrue(player.setSource(music.getPath()));
        assertTrue(player.prepare());

        player.start();
        Wait.until(() -> player.getDurationMs() != 0);
        player.reset();

        // The range panel and BgmPlayer take this value in milliseconds.
        assertEquals(40 * 60 * 1000, player.getDurationMs());
    }
}
