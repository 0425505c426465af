/*
 * Turns touches on caption items into controller actions. A touch on the focused item asks the
 * controller's callback to start editing that id. A touch on the color handle stores the item as
 * selectedItem and opens the color panel with its color and font. A touch on the close handle
 * removes the item and reports its id. Each handled case logs a tracking event; a null item or
 * another area only logs.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.activities.decor.ItemListener;
import com.talrario.screen.recorder.main.videos.edit.activities.decor.TextDecoration;
import com.talrario.screen.recorder.main.videos.edit.activities.decor.TouchArea;
import com.talrario.screen.recorder.utils.Logger;

class CaptionItemListener implements ItemListener<TextDecoration> {

    final CaptionController controller;

    /**
     * Item changes need no action here.
     */
    @Override
    // com.talrario.screen.recorder.main.videos.edit.activities.decor.ItemListener
    public void onItemChanged(TextDecoration item, TextDecoration otherItem) {
    }

    @Override
    // com.talrario.screen.recorder.main.videos.edit.activities.decor.ItemListener
    public void onItemTouch(TextDecoration textDecoration, TouchArea touchArea) {
        if (textDecoration == null) {
            Logger.error("CaptionWall", "the item is null");
            return;
        }
        Logger.info("CaptionWall", "clicked " + textDecoration.getId() + " target = " + touchArea);
        switch (touchArea) {
            case FOCUSED_ITEM:
                // The callback may be null; the tracking event is logged either way.
                if (this.controller.callback != null) {
                    this.controller.callback.onStartChanged(textDecoration.getId());
                }
                TrimEventLogger.trackSubtitleChange();
                return;
            case COLOR_HANDLE:
                this.controller.selectedItem = textDecoration;
                // getFont() is used without a check, so an item reaching this case must carry a
                // font.
                this.controller.colorPanel.show(textDecoration.getColor(), textDecoration.getFont().name);
                TrimEventLogger.trackSubtitleColor();
                return;
            case CLOSE_HANDLE:
                // The item leaves the surface before its id goes to the callback.
                this.controller.wall.removeItem(textDecoration);
                if (this.controller.callback != null) {
                    this.controller.callback.onEndChanged(textDecoration.getId());
                }
                TrimEventLogger.trackSubtitleDelete();
                return;
            default:
                return;
        }
    }

    CaptionItemListener(CaptionController captionController) {
        this.controller = captionController;
    }
}
