/*
 * Stops any vibration on the given Vibrator through Vibrator.cancel when run.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.os.Vibrator;

final class VibrateStopTask implements Runnable {
    final Vibrator vibrator;

    VibrateStopTask(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public void run() {
        vibrator.cancel();
    }
}
