/*
 * Runnable that applies a loaded bitmap to a thumbnail view holder.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;

class ThumbnailBindTask implements Runnable {
    final ThumbnailHandler adapter;
    final ThumbnailViewHolder holder;
    final int position;
    final Bitmap bitmap;

    ThumbnailBindTask(ThumbnailHandler adapter, ThumbnailViewHolder holder, int id, Bitmap bitmap) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = id;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Skips the update if the holder has been recycled to another adapter position since the
        // load began, so it never shows a stale image.
        if (this.holder.getAdapterPosition() == this.position) {
            this.holder.thumbnail.setImageBitmap(this.bitmap);
        }
    }
}
