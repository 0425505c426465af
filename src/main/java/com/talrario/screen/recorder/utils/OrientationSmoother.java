package com.talrario.screen.recorder.utils;

/**
 * Lets a reading through only once it has settled: smooth gives the value when the last
 * {@code count} readings were all that value, and -1 until then.
 */
public class OrientationSmoother {
    private final int count;
    private int lastValue = -1;
    private int repeats;

    public OrientationSmoother(int count) {
        this.count = count;
    }

    public int smooth(int value) {
        if (value == lastValue) {
            repeats++;
        } else {
            lastValue = value;
            repeats = 1;
        }
        return repeats >= count ? value : -1;
    }
}
