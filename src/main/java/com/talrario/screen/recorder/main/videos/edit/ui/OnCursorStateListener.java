/*
 * Callbacks for cursor moves, with side and time, and drag-state changes.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

public interface OnCursorStateListener {
    void onCursorMoved(boolean isLeft, int time);

    void onDraggingChanged(boolean dragging);
}
