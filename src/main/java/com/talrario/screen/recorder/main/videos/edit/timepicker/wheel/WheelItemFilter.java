package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

/**
 * 可见的item范围: count item numbers starting from first. Item numbers outside it are recycled.
 */
public class WheelItemFilter {
    private int first;
    private int count;

    public WheelItemFilter(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return first + count - 1;
    }

    public int getCount() {
        return count;
    }

    /**
     * True when the item number lies inside the range.
     */
    public boolean isValid(int index) {
        return index >= getFirst() && index <= getLast();
    }
}
