/*
 * Copies each color change from the picker into both preview balloons and, when the panel has a
 * listener, forwards it as onProgress. Picks themselves need no handling here, and changes are
 * forwarded whether or not the user caused them.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

class PreviewColorListener implements ColorChangeListener {

    final ColorPickerPanel panel;
    final BalloonView cursor;
    final BalloonView pickedColor;

    PreviewColorListener(ColorPickerPanel colorPickerPanel, BalloonView balloonView, BalloonView balloonView2) {
        this.panel = colorPickerPanel;
        this.cursor = balloonView;
        this.pickedColor = balloonView2;
    }

    @Override // com.talrario.screen.recorder.main.videos.edit.activities.caption.ColorChangeListener
    public void onColorPicked(int color, boolean fromUser) {
    }

    @Override // com.talrario.screen.recorder.main.videos.edit.activities.caption.ColorChangeListener
    public void onColorChanged(int color, boolean fromUser) {
        this.cursor.setPreviewColor(color);
        this.pickedColor.setPreviewColor(color);
        if (this.panel.listener != null) {
            this.panel.listener.onProgress(color);
        }
    }
}
