/*
 * Holds the start and end of the trim range and copies them from another TrimRange. toString
 * prints them as (start-end).
 */
package com.talrario.screen.recorder.main.videos.edit.config;

public class TrimRange {
    public long start;
    public long end;

    public void copyFrom(TrimRange info) {
        this.start = info.start;
        this.end = info.end;
    }

    @Override
    public String toString() {
        return ">>TrimInfo: \n" + " (" + start + "-" + end + ")";
    }
}
