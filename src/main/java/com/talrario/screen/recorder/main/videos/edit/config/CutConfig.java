/*
 * Holds a start and end pair for the cut setting and copies it from another instance. toString
 * prints the pair as start/end.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

public class CutConfig {
    public long start;
    public long end;

    public void copyFrom(CutConfig info) {
        this.start = info.start;
        this.end = info.end;
    }

    @Override
    public String toString() {
        return ">>RemoveMidInfo: \n" + start + "/" + end;
    }
}
