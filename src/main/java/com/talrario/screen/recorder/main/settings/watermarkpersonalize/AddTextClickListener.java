/*
 * Handles a tap on the add-text button of the watermark settings screen: it either opens the text
 * entry screen under request code 257, which the activity's onActivityResult then handles, or
 * shows a limit warning.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextEditActivity;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class AddTextClickListener implements View.OnClickListener {
    final WatermarkSettingsActivity activity;

    AddTextClickListener(WatermarkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cap of ten watermarks: with 9 items the add goes ahead, with 10 the toast shows instead;
        // a list that has not loaded yet (null) counts as having room.
        if ((this.activity.watermarks == null) || (this.activity.watermarks.size() < 10)) {
            WatermarkStats.reportAddText(this.activity.getStatsSource());
            WatermarkTextEditActivity.start(this.activity, 257);
            return;
        }
        ToastUtils.showShort(R.string.durec_limit_watermark_number_warn);
    }
}
