/*
 * Receives grab, move and release events for a DragTarget on a RangeSeekBar; moves carry a
 * position and a fromUser flag.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

public interface RangeHandleListener {
    void onHandleGrabbed(RangeSeekBar bar, DragTarget target);

    void onHandleMoved(RangeSeekBar bar, DragTarget target, int position, boolean fromUser);

    void onHandleReleased(RangeSeekBar bar, DragTarget target);
}
