/*
 * Applies a grabbed thumbnail bitmap to its view holder once it is back on the runner's thread.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;

class ThumbnailUpdateRunnable implements Runnable {
    final ThumbnailHandler outer;
    final ThumbnailViewHolder holder;
    final int position;
    final Bitmap thumbnail;

    ThumbnailUpdateRunnable(ThumbnailHandler outer, ThumbnailViewHolder holder, int position, Bitmap thumbnail) {
        this.outer = outer;
        this.holder = holder;
        this.position = position;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        // The holder may have been recycled for another position while the frame was grabbed; the
        // bitmap is applied only if it still shows the requested one.
        if (holder.getAdapterPosition() == position) {
            holder.thumbnail.setImageBitmap(thumbnail);
        }
    }
}
