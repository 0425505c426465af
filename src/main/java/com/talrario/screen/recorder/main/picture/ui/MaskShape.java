/*
 * Lists the four shapes a mask can take.
 */
package com.talrario.screen.recorder.main.picture.ui;

public enum MaskShape {
    GRID,
    COLOR,
    BLUR,
    OVAL,
}
