/*
 * Forwards the start and end of scrolling on any of the picker's wheels to the picker's time
 * scrolling listener, doing nothing when none is set. The wheel argument is ignored, so the
 * callback cannot tell which wheel moved.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.OnWheelScrollListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
    final TimePickerView owner;

    WheelScrollListener(TimePickerView timePickerView) {
        this.owner = timePickerView;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        if (this.owner.timeScrollingListener != null) {
            this.owner.timeScrollingListener.onScrollStarted();
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        if (this.owner.timeScrollingListener != null) {
            this.owner.timeScrollingListener.onScrollFinished();
        }
    }
}
