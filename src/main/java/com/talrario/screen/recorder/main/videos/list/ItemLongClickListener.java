/*
 * Handles a long press on a local video row. It may mark the row's video as checked, and it
 * reports the press every time.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.view.View;

import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;

class ItemLongClickListener implements View.OnLongClickListener {
    final LocalVideoViewHolder owner;

    ItemLongClickListener(LocalVideoViewHolder vh) {
        this.owner = vh;
    }

    @Override
    public boolean onLongClick(View view) {
        // The check is skipped when the row has no bound video or no listener, or while a repair
        // is running on that row.
        if (!(this.owner.video == null || this.owner.listener == null || this.owner.isRepairing())) {
            this.owner.listener.onItemChecked(this.owner.getAdapterPosition(), this.owner.video);
        }
        LocalVideoReporter.reportVideoPress();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
