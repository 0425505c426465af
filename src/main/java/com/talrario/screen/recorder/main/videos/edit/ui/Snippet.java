/*
 * Time range with an id that orders by start, so snippet lists can be sorted. Its clamps keep it
 * at least 1000 units long and inside bounds.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

public class Snippet implements Comparable {
    @Override
    public int compareTo(Object another) {
        return compareByStart((Snippet)another);
    }

    public long id;
    public long start;
    public long end;

    Snippet(long id, long start, long end) {
        this.id = id;
        this.start = start;
        this.end = end;
    }

    /**
     * Pulls start back to keep the 1000-unit minimum, then floors it at 0. For example, end 500
     * gives start -500 and then 0, leaving a length of 500.
     */
    void clampStart() {
        if(start > end - 1000) {
            start = end - 1000;
        }

        if(start < 0) {
            start = 0;
        }
    }

    /**
     * Same minimum for end, but the cap at max is applied last, so the cap wins over the minimum
     * length.
     */
    void clampEnd(long max) {
        if(end < start + 1000) {
            end = start + 1000;
        }

        if(end > max) {
            end = max;
        }
    }

    /**
     * A null target compares as equal.
     */
    public int compareByStart(Snippet target) {
        if(target == null) {
            return 0;
        }

        if(start < target.start) {
            return -1;
        }

        if(start > target.start) {
            return 1;
        }

        return 0;
    }
}
