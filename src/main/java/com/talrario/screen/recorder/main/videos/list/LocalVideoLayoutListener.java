/*
 * One-shot layout listener: after the repair button has been laid out, it passes the button's
 * measured size and on-screen location to the holder's listener.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.view.ViewTreeObserver;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;

class LocalVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocalVideoViewHolder holder;

    LocalVideoLayoutListener(LocalVideoViewHolder localVideoViewHolder) {
        this.holder = localVideoViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        // It unregisters itself before reading, so later layout passes do not report again. It
        // reads inside the callback because size and location are only valid after layout.
        holder.repairButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (holder.listener != null) {
            holder.listener.onPreviewSizeChanged(FloatingWindowUtils.getMeasuredSize(holder.repairButton), FloatingWindowUtils.getLocation(holder.repairButton));
        }
    }
}
