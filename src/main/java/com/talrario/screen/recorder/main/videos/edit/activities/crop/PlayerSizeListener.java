/*
 * Keeps the crop overlay matched to the video preview. On each size change it records the size,
 * sizes the overlay to it and restarts cropping with the stored normalized rectangle scaled to
 * pixels.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.crop;

import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.player.exo.VideoViewSizeListener;

class PlayerSizeListener implements VideoViewSizeListener {
    final VideoCropActivity activity;

    PlayerSizeListener(VideoCropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.activity.previewWidth = width;
        this.activity.previewHeight = height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        this.activity.cropView.setLayoutParams(params);
        // Example: a rectangle from 0.25 to 0.75 on both axes in an 800 x 600 preview becomes
        // 200,150 to 600,450.
        RectF boundRect = new RectF(activity.cropRect.left * width,
                activity.cropRect.top * height,
                activity.cropRect.right * width,
                activity.cropRect.bottom * height);
        activity.applyCropRect(new Rect(0, 0, width, height), boundRect);
    }
}
