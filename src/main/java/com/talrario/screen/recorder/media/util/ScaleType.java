package com.talrario.screen.recorder.media.util;

/**
 * How a picture is fitted into the output frame; UNKNOWN leaves the choice to the caller.
 */
public enum ScaleType {
    UNKNOWN,
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
    CENTER_INSIDE
}
