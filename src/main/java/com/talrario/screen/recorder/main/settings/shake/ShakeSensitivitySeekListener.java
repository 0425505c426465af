/*
 * Seek bar listener that turns each new bar size into a shake sensitivity. It applies the value to
 * ShakeDetector at once, stores it in AppSettings and reports the change to analytics.
 */
package com.talrario.screen.recorder.main.settings.shake;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.SizeChangeListener;
import com.talrario.screen.recorder.main.brush.SizeSeekBar;
import com.talrario.screen.recorder.main.recorder.c.ShakeDetector;
import com.talrario.screen.recorder.utils.Logger;

class ShakeSensitivitySeekListener implements SizeChangeListener {

    final    int minValue;
    final    int maxValue;
    final ShakeSensitivityDialog dialog;

    ShakeSensitivitySeekListener(ShakeSensitivityDialog dialog,int minValue, int maxValue) {
        this.dialog = dialog;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onChanged(SizeSeekBar seekBar, int size) {
        // map half of the bar size from [min, max] onto 0..1
        float sens = (((float) ((size / 2) - minValue)) * 1.0f) / ((float) (this.maxValue - minValue));
        ShakeDetector.setSensitivity(sens);
        AppSettings.setShakeSensitivity(sens);
        Logger.info("sd", "Shake sensitive:" + sens);
        ShakeSensitivityDialog.reportSettingsEvent("shake_adjust", null);
    }
}
