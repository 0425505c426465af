/*
 * Opens the text editor with the current text, after reporting the edit with the live or record
 * mode. Clicks before the watermark item exists are ignored.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;

class EditTextClickListener implements View.OnClickListener {
    final WatermarkTextSettingActivity activity;

    EditTextClickListener(WatermarkTextSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.watermarkText != null) {
            WatermarkStats.reportTextEdit(this.activity.applyFullscreenState());
            // The request code 35224 is the one that onActivityResult checks.
            WatermarkTextEditActivity.startWithText(this.activity, this.activity.text, 35224);
        }
    }
}
