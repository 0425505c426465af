/*
 * Rotation targets that RotatingRenderer maps to texture-matrix transforms.
 */
package com.talrario.screen.recorder.media.capture;

public enum Rotation {
    NOROTATE, LANDSCAPE, VERTICAL, UPSIDEDOWN_LANDSCAPE, UPSIDEDOWN_VERTICAL
}
