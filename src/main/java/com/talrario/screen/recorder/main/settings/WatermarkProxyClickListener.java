/*
 * Routes a click on another view to the fragment's watermark switch through performClick, and does
 * nothing while that switch is null.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

class WatermarkProxyClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    WatermarkProxyClickListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.watermarkSwitch != null) {
            this.owner.watermarkSwitch.performClick();
        }
    }
}
