/*
 * Receives cursor events from the range seek bar container on the trim screen. Cursor moves are
 * ignored, and each change in dragging state logs a slider click event.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.trim;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.ui.OnCursorStateListener;

class RangeSeekBarContainerListenerImpl implements OnCursorStateListener {
    final VideoTrimActivity activity;

    RangeSeekBarContainerListenerImpl(final VideoTrimActivity trimActivity) {
        activity = trimActivity;
    }

    @Override
    public void onCursorMoved(boolean isStart, int currentPos) {
    }

    @Override
    public void onDraggingChanged(boolean isDragging) {
        // isDragging is not checked, so one drag logs twice, once when it starts and once when it
        // ends.
        TrimEventLogger.trackSliderClick();
    }
}
