/*
 * Receives the confirmed time in milliseconds, as rounded down to 100 ms by the picker.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

public interface OnTimeSetListener {
    void onTimeSet(long j);
}
