/*
 * Callback run after a wheel turn has changed the picker's current time.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

public interface OnTimeChangedListener {
    void onTimeChanged();
}
