package com.talrario.screen.recorder.main.videos.edit.ui;

/**
 * Which cursor of a RangeSeekBar is selected.
 */
public enum CursorSide {
    LEFT, RIGHT
}
