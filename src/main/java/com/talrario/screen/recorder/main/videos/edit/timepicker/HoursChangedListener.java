/*
 * Applies a turn of the hour wheel to the picker's current time. It then notifies the time-changed
 * listener and rebuilds all wheels so the minute, second and tenths ranges fit the new hour.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.OnWheelChangedListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;
import com.talrario.screen.recorder.utils.Logger;

import java.util.concurrent.TimeUnit;

class HoursChangedListener implements OnWheelChangedListener {
    final TimePickerView owner;

    HoursChangedListener(TimePickerView timePickerView) {
        this.owner = timePickerView;
    }

    @Override
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        // The difference between the reported values counts hours, so a move of +1 adds 3,600,000
        // ms to the current time.
        this.owner.currentTime = this.owner.currentTime + TimeUnit.HOURS.toMillis((long) ((newValue - oldValue) % 60));
        Logger.info(TimePickerView.TAG, "current time = " + this.owner.currentTime);
        if (this.owner.timeChangedListener != null) {
            this.owner.timeChangedListener.onTimeChanged();
        }
        this.owner.updateWheels();
    }
}
