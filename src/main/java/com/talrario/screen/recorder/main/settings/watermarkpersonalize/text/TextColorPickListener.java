/*
 * Connects the color picker to the watermark preview. Every color change tints both the moving
 * cursor balloon and the picked-color swatch, but only changes made by the user recolor the
 * watermark item in the previewer. A finished pick by the user is reported with the live or record
 * mode.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.BalloonView;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.ColorChangeListener;

class TextColorPickListener implements ColorChangeListener {
    final WatermarkTextSettingActivity activity;
    final BalloonView cursorView;
    final BalloonView pickedColorView;

    TextColorPickListener(WatermarkTextSettingActivity activity, BalloonView cursorView, BalloonView pickedColorView) {
        this.activity = activity;
        this.cursorView = cursorView;
        this.pickedColorView = pickedColorView;
    }

    @Override
    public void onColorChanged(int color, boolean fromUser) {
        cursorView.setPreviewColor(color);
        pickedColorView.setPreviewColor(color);
        // The item must exist, because its id chooses what the previewer recolors.
        if (activity.watermarkText != null && fromUser) {
            activity.previewer.setItemColor(this.activity.watermarkText.id, color);
        }
    }

    @Override
    public void onColorPicked(int color, boolean fromUser) {
        if (fromUser) {
            WatermarkStats.reportTextColor(activity.applyFullscreenState());
        }
    }
}
