/*
 * The two preview orientations tracked by WatermarkSettings.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

public enum Orientation {
    VERTICAL, HORIZONTAL
}
