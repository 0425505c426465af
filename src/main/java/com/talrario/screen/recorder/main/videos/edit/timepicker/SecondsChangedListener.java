/*
 * Applies a turn of the second wheel to the picker's current time. It then notifies the
 * time-changed listener and rebuilds all wheels so the tenths range fits the new second.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.OnWheelChangedListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;
import com.talrario.screen.recorder.utils.Logger;

import java.util.concurrent.TimeUnit;

class SecondsChangedListener implements OnWheelChangedListener {
    final TimePickerView owner;

    SecondsChangedListener(TimePickerView timePickerView) {
        this.owner = timePickerView;
    }

    @Override
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        // Each step is 1,000 ms, so a move from 10 to 12 adds 2,000 ms; a negative difference
        // keeps its sign and subtracts.
        this.owner.currentTime = this.owner.currentTime + TimeUnit.SECONDS.toMillis((long) ((newValue - oldValue) % 60));
        Logger.info(TimePickerView.TAG, "current time = " + this.owner.currentTime);
        if (this.owner.timeChangedListener != null) {
            this.owner.timeChangedListener.onTimeChanged();
        }
        this.owner.updateWheels();
    }
}
