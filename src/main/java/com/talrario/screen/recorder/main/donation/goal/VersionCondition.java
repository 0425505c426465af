package com.talrario.screen.recorder.main.donation.goal;

public class VersionCondition implements Condition {
    /**
     * Shared by all instances. It is volatile, so a change made on another thread is seen on the
     * next check.
     */
    public static volatile int orientation = 1;

    private final int expectedOrientation;

    private int readOrientation() {
        return orientation;
    }

    public VersionCondition(int expectedOrientation) {
        this.expectedOrientation = expectedOrientation;
    }

    /**
     * True only while orientation still equals the value given at construction.
     */
    @Override
    public boolean isSatisfied() {
        return expectedOrientation == readOrientation();
    }
}
