/*
 * Applies a freshly loaded watermark list to the activity held by LoadWatermarksTask, unless that
 * activity is already destroyed.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import java.util.List;

class WatermarkListUpdater implements Runnable {
    final List items;
    final LoadWatermarksTask owner;

    WatermarkListUpdater(LoadWatermarksTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (!this.owner.activity.isDestroyed()) {
            // Preview first, then selection, then onItemsChanged, which replaces the list adapter.
            this.owner.activity.previewer.setWatermarks(this.items);
            this.owner.activity.selectMaxIndex(this.items);
            this.owner.activity.onItemsChanged(this.items);
        }
    }
}
