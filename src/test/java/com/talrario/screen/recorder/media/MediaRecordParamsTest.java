package com.talrario.screen.recorder.media;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaRecordParamsTest {

    @Before
    public void setUp() {
        RecordEnvironment env = new RecordEnvironment();
        env.context = RuntimeEnvironment.getApplication();
        ContextHolder.initialize(env);
        // The low preset: 854x480, 4 Mbps, 30 fps.
        MediaRecordParams.applyAutoParams(new Pair<>(854, 480));
    }

    @Test
    public void storedBitRateIsCappedBelow1440Lines() {
        MediaRecordParams.setVideoResolution(new Pair<>(1280, 720));
        MediaRecordParams.setVideoBitrate(12000000);

        assertEquals(8000000, MediaRecordParams.getVideoBitrate());
    }

    @Test
    public void unsupportedOrMissingStoredValuesFallBackToThePreset() {
        MediaRecordParams.setVideoFrameRate(33);
        assertEquals(30, MediaRecordParams.getVideoFrameRate());
        MediaRecordParams.setVideoFrameRate(60);
        assertEquals(60, MediaRecordParams.getVideoFrameRate());

        MediaRecordParams.setVideoBitrate(0);
        assertEquals(4000000, MediaRecordParams.getVideoBitrate());
    }
}
