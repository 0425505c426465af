package com.talrario.screen.recorder.main.picture.crop;

import android.graphics.RectF;

/**
 * Lets CropEngine redraw its view and tell the view's listener about a drag in progress.
 */
class CropViewCallback {
    final CropImageView view;

    CropViewCallback(CropImageView view) {
        this.view = view;
    }

    void onCropChanged(boolean moved, RectF cropRect) {
        view.invalidate();
        if (view.cropListener != null) {
            if (moved) {
                view.cropListener.onCropMoving(cropRect.centerX(), cropRect.centerY());
            } else {
                view.cropListener.onCropAdjusting(cropRect.width(), cropRect.height());
            }
        }
    }

    void invalidate() {
        view.invalidate();
    }
}
