package com.talrario.screen.recorder.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.talrario.screen.recorder.utils.Size;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodecSelectorTest {

    @Before
    public void setUp() throws Exception {
        // An H.264 encoder whose capabilities take small frames only (Robolectric's level 1).
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build())
                .build());
        resetCodecList();
    }

    @After
    public void tearDown() throws Exception {
        resetCodecList();
    }

    /** The codec list is read once a process; this test's device lists its own encoder. */
    private static void resetCodecList() throws Exception {
        Field infos = CodecSelector.class.getDeclaredField("codecInfos");
        infos.setAccessible(true);
        infos.set(null, null);
    }

    @Test
    public void sizeTheEncoderRefusesShrinksKeepingTheSourceRatio() {
        Size size = CodecSelector.findSize("video/avc", 352, 240, 2130708361);

        assertTrue(size.width() < 352);
        assertEquals(352f / 240f, (float) size.width() / size.height(), 0.02f);
    }

    @Test
    public void storageEstimateTakesTheMillisecondsTheEditorPasses() {
        // 8 s at 1 Mbit/s: 1,000,000 bytes; the settings row reads the same figures back.
        assertEquals(1000000L, CodecSelector.estimateSize(8000L, 1000000));
        assertEquals(8000L, CodecSelector.estimateDuration(1000000L, 1000000));
    }
}
