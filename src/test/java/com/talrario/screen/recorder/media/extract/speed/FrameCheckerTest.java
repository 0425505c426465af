package com.talrario.screen.recorder.media.extract.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.talrario.screen.recorder.media.clip.speed.SpeedClip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FrameCheckerTest {

    @Test
    public void fastStretchShortensTheOutputAndSlowOneLengthensIt() {
        // 1 s to 3 s at double speed, 5 s to 6 s at half speed.
        FrameChecker checker = new FrameChecker(Arrays.asList(
                new SpeedClip(new Pair<>(1000000L, 3000000L), 2f),
                new SpeedClip(new Pair<>(5000000L, 6000000L), 0.5f)));

        assertEquals(500000, checker.mapTime(500000));
        assertEquals(1500000, checker.mapTime(2000000));
        assertEquals(3000000, checker.mapTime(4000000));
        assertEquals(6000000, checker.mapTime(6000000));
        assertEquals(3000000, checker.sliceDuration(0, 4000000));
        assertEquals(2f, checker.rateAt(2500000), 0f);
        assertEquals(1f, checker.rateAt(3000000), 0f);
    }

    @Test
    public void onlyClipsThatChangeTheSpeedOverARangeNeedARebuild() {
        FrameChecker checker = new FrameChecker(Arrays.asList(
                new SpeedClip(new Pair<>(0L, 1000000L), 1f),
                new SpeedClip(new Pair<>(4000000L, 5000000L), 3f),
                // An empty or backward range and a non-positive speed are ignored.
                new SpeedClip(new Pair<>(2000000L, 2000000L), 2f),
                new SpeedClip(new Pair<>(2000000L, 3000000L), 0f)));

        assertFalse(checker.needsRebuild(0L, 3500000L));
        assertTrue(checker.needsRebuild(3500000L, -1L));
        assertEquals(2500000, checker.mapTime(2500000));
    }
}
