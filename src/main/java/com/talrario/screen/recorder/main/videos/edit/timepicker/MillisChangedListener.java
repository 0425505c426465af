/*
 * Applies a turn of the tenths wheel to the picker's current time and notifies the time-changed
 * listener; no wheel rebuild follows.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.OnWheelChangedListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;
import com.talrario.screen.recorder.utils.Logger;

class MillisChangedListener implements OnWheelChangedListener {
    final TimePickerView owner;

    MillisChangedListener(TimePickerView timePickerView) {
        this.owner = timePickerView;
    }

    @Override
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        // Each step is 100 ms. Java's remainder keeps the sign, so a move from 7 to 2 gives -5 and
        // subtracts 500 ms.
        this.owner.currentTime = this.owner.currentTime + ((long) (((newValue - oldValue) % 10) * 100));
        Logger.info(TimePickerView.TAG, "current time = " + this.owner.currentTime);
        if (this.owner.timeChangedListener != null) {
            this.owner.timeChangedListener.onTimeChanged();
        }
    }
}
