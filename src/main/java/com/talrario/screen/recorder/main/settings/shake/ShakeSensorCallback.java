/*
 * Shake listener registered while the shake settings dialog is open and the feature is on. It
 * always reports itself active, vibrates briefly on each shake, and identifies itself by the tag
 * that unregisterSensor removes.
 */
package com.talrario.screen.recorder.main.settings.shake;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.c.ShakeListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;

class ShakeSensorCallback implements ShakeListener {
    final ShakeSensitivityDialog dialog;

    ShakeSensorCallback(ShakeSensitivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onShake() {
        // A shake here only gives a short vibration as feedback.
        FloatingWindowUtils.vibrateShort(RecorderApplication.getAppContext());
    }

    @Override
    public String getTag() {
        // Must match the string that ShakeSensitivityDialog.unregisterSensor passes to
        // ShakeDetector.unregister.
        return "sensor_key_setting";
    }
}
