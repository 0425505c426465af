/*
 * Receives the speed dialog's result: the chosen speed and time range, or a cancellation.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

public interface SpeedDialogCallback {
    void onConfirm(float speed, long startTime, long endTime);

    void onCancel();
}
