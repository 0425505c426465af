/*
 * Recomputes the view's rangeChanged flag when a cursor moves, and logs slider drags. When the
 * boolean is true, the value stands in for the left cursor; when it is false, it stands in for the
 * right. The other cursor is read from the seek bar, and the default range end comes from
 * getMaxConvertLength.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.ui.OnCursorStateListener;

class RangeChangeListener implements OnCursorStateListener {
    final GifConvertView owner;

    RangeChangeListener(GifConvertView convertView) {
        this.owner = convertView;
    }

    @Override
    public void onDraggingChanged(boolean dragging) {
        // The dragging argument is ignored, so both the start and the end of a drag are logged.
        TrimEventLogger.trackGifSliderClick();
    }

    @Override
    public void onCursorMoved(boolean addFrame, int value) {
        if (addFrame) {
            owner.rangeChanged = value != 0 || owner.rangeSeekBar.getRightCursorValue() != owner.getMaxConvertLength();
        } else {
            owner.rangeChanged = owner.rangeSeekBar.getLeftCursorValue() != 0 || value != owner.getMaxConvertLength();
        }
    }
}
