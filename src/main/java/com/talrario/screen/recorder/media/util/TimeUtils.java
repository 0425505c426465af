package com.talrario.screen.recorder.media.util;

import android.util.Pair;

/**
 * Rules for time ranges in microseconds, held as Pair(start, end).
 */
public class TimeUtils {

    /**
     * A range is valid when it is set, starts at 0 or later and ends after it starts.
     */
    public static boolean isValid(Pair<Long, Long> range) {
        return range != null && range.first != null && range.second != null
                && range.first >= 0 && range.second > range.first;
    }

    public static long startOf(Pair<Long, Long> range) {
        return range == null || range.first == null ? 0 : range.first;
    }

    /**
     * True from the range's start on (start included, end excluded).
     */
    public static boolean isInRange(long timeUs, Pair<Long, Long> range) {
        return range != null && timeUs >= range.first && timeUs < range.second;
    }

    /**
     * True once the time has got to the range's start.
     */
    public static boolean isPast(long timeUs, Pair<Long, Long> range) {
        return range != null && timeUs >= range.first;
    }

    /**
     * True once the time has got to the range's end.
     */
    public static boolean hasReached(long timeUs, Pair<Long, Long> range) {
        return range != null && timeUs >= range.second;
    }

    public static boolean isAfterRange(long timeUs, Pair<Long, Long> range) {
        return hasReached(timeUs, range);
    }

    public static boolean overlaps(Pair<Long, Long> a, Pair<Long, Long> b) {
        return a != null && b != null && a.first < b.second && b.first < a.second;
    }
}
