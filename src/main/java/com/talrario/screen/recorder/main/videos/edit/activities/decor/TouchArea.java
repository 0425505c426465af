package com.talrario.screen.recorder.main.videos.edit.activities.decor;

/**
 * An enum for existing touch area.
 */
public enum TouchArea {
    /**
     * The touch landed on none of the areas below.
     */
    None,
    /**
     * Touch on the focused item.
     */
    FOCUSED_ITEM,
    /**
     * Touch on scale handle.
     */
    SCALE_HANDLE,
    /**
     * Touch on close handle.
     */
    CLOSE_HANDLE,
    /**
     * Touch on color handle.
     */
    COLOR_HANDLE
}
