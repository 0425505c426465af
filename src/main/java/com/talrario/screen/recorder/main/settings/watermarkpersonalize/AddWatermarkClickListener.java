/*
 * Handles the add-watermark button on the settings screen. Below ten watermarks, or before the
 * list has loaded, it reports the action and opens the image picker; otherwise it shows a limit
 * toast.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class AddWatermarkClickListener implements View.OnClickListener {

    final WatermarkSettingsActivity presenter;

    AddWatermarkClickListener(WatermarkSettingsActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // A null list counts as having room. With exactly 10 items the check fails and only the
        // warning appears.
        if (presenter.watermarks == null || presenter.watermarks.size() < 10) {
            WatermarkStats.reportAddImage(presenter.getStatsSource());
            presenter.pickImage();
        } else {
            ToastUtils.showShort(R.string.durec_limit_watermark_number_warn);
        }
    }
}
