/*
 * Sets a loaded bitmap on a thumbnail holder when run.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;

class ThumbnailSetTask implements Runnable {
    final ThumbnailHandler handler;
    final ThumbnailViewHolder holder;
    final int position;
    final Bitmap bitmap;

    ThumbnailSetTask(ThumbnailHandler thumbnailHandler, ThumbnailViewHolder holder, int position, Bitmap bitmap) {
        this.handler = thumbnailHandler;
        this.holder = holder;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The bitmap is skipped if the holder was rebound to another position while it was
        // loading, so a recycled view never shows the wrong frame.
        if (this.holder.getAdapterPosition() == this.position) {
            this.holder.thumbnail.setImageBitmap(this.bitmap);
        }

    }
}
