/*
 * Long-click handler for a repair video row. It forwards the position and item to the holder's
 * listener unless the item or listener is missing or a repair is running, and it reports the press
 * in every case.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.view.View;

import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;

class LocalVideoLongClickListener implements View.OnLongClickListener {
    final RepairVideoHolder holder;

    LocalVideoLongClickListener(RepairVideoHolder repairVideoHolder) {
        this.holder = repairVideoHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!(this.holder.item == null || this.holder.listener == null || this.holder.isRepairing())) {
            this.holder.listener.onItemLongClick(this.holder.getAdapterPosition(), this.holder.item);
        }
        LocalVideoReporter.reportVideoPress();
        // Returning false leaves the long press unconsumed, so the view's normal handling still
        // runs afterwards.
        return false;
    }
}
