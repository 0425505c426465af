/*
 * Delayed setup that gives the sensitivity seek bar its pixel range and moves it to the stored
 * sensitivity.
 */
package com.talrario.screen.recorder.main.settings.shake;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.SizeSeekBar;

class ShakeSeekBarInitRunnable implements Runnable {

    final SizeSeekBar seekBar;
    final ShakeSensitivityDialog dialog;
    final int minValue;

    final int maxValue;

    ShakeSeekBarInitRunnable(ShakeSensitivityDialog dialog, SizeSeekBar SizeSeekBar, int minValue,int maxValue) {
        this.seekBar = SizeSeekBar;
        this.dialog = dialog;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void run() {
        seekBar.setRange(minValue, maxValue);
        // Maps the stored 0..1 sensitivity linearly onto [min, max] and doubles the result, which
        // undoes the listener's size/2. Example: min 10, max 30 and sensitivity 0.5 give
        // (0.5*20+10)*2 = 40.
        seekBar.setSize(((AppSettings.getShakeSensitivity() *( ((float) maxValue)-((float) minValue)) )+ ((float) minValue))*2.0f);
    }
}
