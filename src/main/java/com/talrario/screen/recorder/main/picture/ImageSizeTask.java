/*
 * Records the measured size of an ImageView into a compose piece and derives how far the piece's
 * bitmap is scaled to fit that width.
 */
package com.talrario.screen.recorder.main.picture;

import android.widget.ImageView;

import com.talrario.screen.recorder.utils.Logger;

class ImageSizeTask implements Runnable {
    final StitchAdapter2 owner;
    final ComposePiece entry;
    final ImageView imageView;
    final int position;

    ImageSizeTask(StitchAdapter2 adapter, ComposePiece composePiece, ImageView view, int position) {
        owner = adapter;
        entry = composePiece;
        imageView = view;
        this.position = position;
    }

    @Override
    public void run() {
        // Reads the view's current size, so this must run after the view has been laid out or both
        // values are zero.
        entry.order = imageView.getWidth();
        entry.kind = imageView.getHeight();
        // Float division: a 540-pixel-wide view over a 1080-pixel bitmap gives 0.5.
        entry.scaleDen = 1.0F * entry.order / entry.bitmap.getWidth();

        // Both right and bottom start at the full view height.
        entry.right = entry.kind;
        entry.bottom = entry.kind;

        Logger.info(PictureStitchActivity.TAG, "position:" + position);
        Logger.info(PictureStitchActivity.TAG, "scaleRatio:" + entry.scaleDen);
        Logger.info(PictureStitchActivity.TAG, "savedBottomY:" + entry.bottom);

    }
}
