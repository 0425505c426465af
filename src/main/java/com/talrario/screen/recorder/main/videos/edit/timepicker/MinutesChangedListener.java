/*
 * Applies a turn of the minute wheel to the picker's current time. It then notifies the
 * time-changed listener and rebuilds all wheels so the second and tenths ranges fit the new
 * minute.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.OnWheelChangedListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;
import com.talrario.screen.recorder.utils.Logger;

import java.util.concurrent.TimeUnit;

class MinutesChangedListener implements OnWheelChangedListener {
    final TimePickerView owner;

    MinutesChangedListener(TimePickerView timePickerView) {
        this.owner = timePickerView;
    }

    @Override
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        // The remainder keeps the sign, so on a full 0 to 59 wheel a cyclic jump from 59 to 0
        // gives -59 and takes 3,540,000 ms off.
        this.owner.currentTime = this.owner.currentTime + TimeUnit.MINUTES.toMillis((long) ((newValue - oldValue) % 60));
        Logger.info(TimePickerView.TAG, "current time = " + this.owner.currentTime);
        if (this.owner.timeChangedListener != null) {
            this.owner.timeChangedListener.onTimeChanged();
        }
        this.owner.updateWheels();
    }
}
