/*
 * Mutable holder for a ToggleColorSpan together with current, minimum and maximum int values.
 */
package com.talrario.screen.recorder.ui;

class PositionInfo {
    ToggleColorSpan state;
    int current;
    int minValue;
    int maxValue;

    PositionInfo() {
    }
}
