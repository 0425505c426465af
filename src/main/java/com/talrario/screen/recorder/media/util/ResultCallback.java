package com.talrario.screen.recorder.media.util;

/**
 * Single callback taking an EncoderResult and a stable flag.
 */
public interface ResultCallback {
    void onResult(EncoderResult result, boolean stable);
}
