/*
 * Reacts to the watermark on/off switch by storing the choice for the current mode, updating the
 * screen's enabled state and reporting the change. Only turning it on also calls the screen's
 * onModeEnabled hook.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class ModeSwitchListener implements OnCheckedChangeListener {

    final WatermarkSettingsActivity presenter;

    ModeSwitchListener(WatermarkSettingsActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        WatermarkSettings.setModeEnabled(isChecked);
        presenter.setEnabledState(isChecked);
        if (isChecked) {
            presenter.onModeEnabled();
            WatermarkStats.reportRecordOn(presenter.getStatsSource());
        } else {
            WatermarkStats.reportRecordOff(presenter.getStatsSource());
        }
    }
}
