/*
 * Handles the delete and edit actions from watermark list rows on the settings screen. Delete goes
 * through the screen's confirmation dialog. Edit opens the text or image editor for the item's id
 * with request code 259, after first checking that an image watermark's file still exists.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.image.ImageEditor;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextSettingActivity;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.io.File;

class ItemActionListener implements WatermarkActionListener {

    final WatermarkSettingsActivity presenter;

    ItemActionListener(WatermarkSettingsActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDelete(WatermarkItem item) {
        // Delete is ignored until the watermark list has been loaded.
        if (presenter.watermarks != null) {
            WatermarkStats.reportDelete(presenter.getStatsSource());
            presenter.showDeleteDialog(item);
        }
    }

    @Override
    public void onEdit(WatermarkItem item) {
        if (item instanceof TextWatermarkItem) {
            WatermarkTextSettingActivity.startWithId(presenter, item.id, 259);
            WatermarkStats.reportTextEdit(presenter.getStatsSource());
        } else if (item instanceof ImageWatermarkItem) {
            // An image whose path is empty or whose file is gone is not opened. It is removed from
            // both the preview and the screen's list, and the user is told the picture was not
            // found.
            if (TextUtils.isEmpty(((ImageWatermarkItem) item).path) || !(new File(((ImageWatermarkItem) item).path).exists())) {
                presenter.previewer.removeWatermark(item.id);
                presenter.removeWatermark(item.id);
                ToastUtils.showShort(R.string.durec_picture_not_found);
            } else {
                ImageEditor.startWithId(presenter, item.id, 259);
            }
            // The image edit is reported whether or not the editor opened.
            WatermarkStats.reportImageEdit(presenter.getStatsSource());
        }
    }
}
