/*
 * Orientation for a repair; NONE means no orientation was chosen.
 */
package com.talrario.screen.recorder.main.videos.repair;

public enum Orientation {
    Horizontal,
    Vertical,
    NONE
}
