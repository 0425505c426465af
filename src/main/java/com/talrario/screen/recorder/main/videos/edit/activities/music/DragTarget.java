/*
 * Tells RangeHandleListener which handle of a RangeSeekBar is being dragged; NONE means no handle.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

public enum DragTarget {
    LEFT, RIGHT, NEEDLE, NONE
}
