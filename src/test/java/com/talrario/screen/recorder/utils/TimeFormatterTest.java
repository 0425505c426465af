package com.talrario.screen.recorder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void clockShowsHoursOnlyFromOneHourOn() {
        assertEquals("00:00", TimeFormatter.format(0L));
        assertEquals("01:01", TimeFormatter.format(61000L));
        assertEquals("1:01:01", TimeFormatter.format(3661000L));
        assertEquals("0:01:01", TimeFormatter.formatDuration(61000L, true));
    }

    @Test
    public void labelFormatWritesMillisecondsAsAClock() {
        assertEquals("00:05", new TimeFormatter(TimeUnitKind.MS).format(Integer.valueOf(5000)));
    }

    @Test
    public void sameDayComparesTheCalendarDay() {
        long noon = 1700000000000L;
        assertTrue(TimeFormatter.isSameDay(noon, noon + 60000L));
        assertFalse(TimeFormatter.isSameDay(noon, noon + 24L * 3600000L));
    }
}
