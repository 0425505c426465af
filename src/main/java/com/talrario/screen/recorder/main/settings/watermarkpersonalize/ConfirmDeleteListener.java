/*
 * Positive-button handler of the dialog built in WatermarkSettingsActivity.showDeleteDialog; it
 * removes the bound item from the preview, persists, reloads the list and dismisses the dialog in
 * every case.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final WatermarkSettingsActivity activity;
    final WatermarkItem item;

    ConfirmDeleteListener(WatermarkSettingsActivity activity, WatermarkItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Save runs before load so the reload starts after the removal from the previewer; with no
        // loaded list nothing is removed, but the dialog still closes.
        if ((this.activity.watermarks != null)) {
            WatermarkStats.reportDeleteOk(this.activity.getStatsSource());
            this.activity.previewer.removeWatermark(this.item.id);
            this.activity.saveWatermarks();
            this.activity.loadWatermarks();
        }
        dialog.dismiss();
    }
}
