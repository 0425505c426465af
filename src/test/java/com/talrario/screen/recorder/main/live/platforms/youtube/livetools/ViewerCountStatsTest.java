package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewerCountStatsTest {

    private static final long MIN = 60 * 1000L;

    @Test
    public void windowsAreRecordedOnceAndSkippedOnesRepeatTheCurrentValue() {
        YouTubeLiveSettings live = new YouTubeLiveSettings();
        LiveStreamManager.getInstance(RuntimeEnvironment.getApplication()).setLiveInfo(live);
        ViewerCountStats.report("YouTube");
        ViewerCountStats.onDuration(2 * MIN); // before the first window: ignored
        assertEquals(0, ViewerCountStats.getAverage());
        live.setTargetBitrate(800);
        ViewerCountStats.onDuration(6 * MIN); // window 5-15
        ViewerCountStats.onDuration(7 * MIN); // same window: ignored
        assertEquals(800, ViewerCountStats.getAverage());
        live.setTargetBitrate(400);
        ViewerCountStats.onDuration(40 * MIN); // 15-35 skipped, 35-55 recorded: 400 twice
        assertEquals((800 + 400 + 400) / 3, ViewerCountStats.getAverage());
        ViewerCountStats.report("YouTube");
        assertEquals(0, ViewerCountStats.getAverage());
    }
}
