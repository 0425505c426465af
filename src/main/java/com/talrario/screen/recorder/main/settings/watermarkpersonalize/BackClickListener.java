/*
 * Handles the toolbar back button: reports how many watermarks are listed, only once the list has
 * loaded, and then closes the activity.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WatermarkSettingsActivity activity;

    BackClickListener(WatermarkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((this.activity.watermarks != null)) {
            this.activity.reportWatermarkCount();
        }
        this.activity.finish();
    }
}
