package com.talrario.screen.recorder.media.util;

/**
 * Single callback taking an OutputBuffer and a stable flag.
 */
public interface ResultCallback {
    void onResult(OutputBuffer result, boolean stable);
}
