package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final WatermarkTextSettingActivity activity;

    SaveClickListener(WatermarkTextSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the item has loaded. Otherwise it saves the watermarks, then
        // finishes with RESULT_OK (-1).
        if (this.activity.watermarkText != null) {
            this.activity.saveWatermarks();
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }
}
