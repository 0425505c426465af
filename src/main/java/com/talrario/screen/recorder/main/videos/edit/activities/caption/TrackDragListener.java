/*
 * Callbacks for a drag, each with the pointer's x and y.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

public interface TrackDragListener {
    void onDragEnd(int x, int y);

    void onDragMove(int x, int y);

    void onDragStart(int x, int y);
}
