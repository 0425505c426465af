/*
 * Applies color and font choices from the color panel to the controller's selectedItem and redraws
 * the surface. Choices that arrive while selectedItem is null are dropped. PreviewColorListener
 * sends every color change here, so the caption recolors live as the picker moves.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontItem;

class PanelCallback implements FontPickerListener {

    final CaptionController controller;

    PanelCallback(CaptionController captionController) {
        this.controller = captionController;
    }

    @Override
    // com.talrario.screen.recorder.main.videos.edit.activities.caption.FontPickerListener
    public void onFontChanged(FontItem fontItem) {
        if (this.controller.selectedItem != null) {
            this.controller.selectedItem.setFont(fontItem);
            this.controller.wall.refresh();
        }
    }

    @Override
    // com.talrario.screen.recorder.main.videos.edit.activities.caption.FontPickerListener
    public void onProgress(int color) {
        if (this.controller.selectedItem != null) {
            this.controller.selectedItem.setColor(color);
            this.controller.wall.refresh();
        }
    }
}
