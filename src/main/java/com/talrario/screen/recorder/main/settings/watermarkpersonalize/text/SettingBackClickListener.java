package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final WatermarkTextSettingActivity activity;

    SettingBackClickListener(WatermarkTextSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If selecting the item succeeds, the screen stays open and the save dialog is
        // shown; otherwise it closes.
        if (this.activity.watermarkText != null
                && this.activity.selectItem(this.activity.watermarkText.id)) {
            this.activity.showSaveDialog();
        } else {
            this.activity.finish();
        }
    }
}
