/*
 * Handles the settings watermark switch. It saves the new enabled state, lets the fragment update
 * its watermark state, and reports open or close with settings as the source.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class WatermarkSwitchListener implements OnCheckedChangeListener {
    final SettingsFragment owner;

    WatermarkSwitchListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        AppSettings.setWatermarkEnabled(checked);
        this.owner.updateWatermarkState(checked);
        if (checked) {
            SettingsFragment.reportSettingsEvent("watermark_open", "settings");
        } else {
            SettingsFragment.reportSettingsEvent("watermark_close", "settings");
        }
        // The changed flag is set in both directions and only after the new state is saved.
        AppSettings.setWatermarkSettingChanged(true);
    }
}
