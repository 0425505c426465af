package com.talrario.screen.recorder.main.videos.edit.player.component;

import static org.junit.Assert.assertEquals;

import com.talrario.screen.recorder.main.videos.edit.config.CutConfig;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedConfig;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TimeMapperTest {

    private static SpeedConfig doubleSpeed(long start, long end) {
        SpeedItem item = new SpeedItem();
        item.speed = 2f;
        item.startTime = start;
        item.endTime = end;
        SpeedConfig config = new SpeedConfig();
        config.speeds = new ArrayList<>();
        config.speeds.add(item);
        return config;
    }

    @Test
    public void aRemovedMiddleIsSkippedBothWays() {
        EditSession session = new EditSession();
        session.cut = new CutConfig();
        session.cut.start = 2000;
        session.cut.end = 5000;

        assertEquals(1000, TimeMapper.applyEditTime(session, 1000));
        assertEquals(2000, TimeMapper.applyEditTime(session, 3000));
        assertEquals(3000, TimeMapper.applyEditTime(session, 6000));
        assertEquals(6000, TimeMapper.reverseEditTime(session, 3000));
        assertEquals(1000, TimeMapper.reverseEditTime(session, 1000));
    }

    @Test
    public void aTrimTakesPrecedenceAndSpeedShortensItsPart() {
        EditSession session = new EditSession();
        session.trim = new TrimRange();
        session.trim.start = 1000;
        session.trim.end = 9000;
        session.cut = new CutConfig();
        session.cut.start = 0;
        session.cut.end = 500;
        session.speed = doubleSpeed(2000, 4000);

        // 1000..2000 at 1x, 2000..4000 at 2x, 4000..6000 at 1x.
        assertEquals(4000, TimeMapper.applyEditTime(session, 6000));
        assertEquals(0, TimeMapper.applyEditTime(session, 500));
        assertEquals(6000, TimeMapper.reverseEditTime(session, 4000));
        assertEquals(9000, TimeMapper.durationInRange(0, 10000, doubleSpeed(2000, 4000)));
        assertEquals(4000, TimeMapper.reverseDurationInRange(3000, 0, doubleSpeed(2000, 4000)));
    }

    @Test
    public void noSessionKeepsTheTimeAndABadTrimIsRefused() {
        assertEquals(1234, TimeMapper.applyEditTime(null, 1234));
        assertEquals(1234, TimeMapper.reverseEditTime(null, 1234));
        TrimRange bad = new TrimRange();
        bad.start = 5000;
        bad.end = 1000;
        try {
            TimeMapper.applyTrim(bad, 3000, null);
            throw new AssertionError("an inverted trim was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
