/*
 * Routes image-load results to FullScreenVideoActivity: a loaded bitmap goes to processFrame.
 * Start and cancel events do nothing.
 */
package com.talrario.ad.video;

import android.graphics.Bitmap;
import android.view.View;

import com.talrario.ad.imaging.core.listener.ImageLoadCallback;
import com.talrario.ad.imaging.core.model.LoadFailReason;

class ImageLoadListener implements ImageLoadCallback {
    final FullScreenVideoActivity activity;

    ImageLoadListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, LoadFailReason failReason) {
        // On failure, it falls back to grabbing a frame with captureFrame only once the video has
        // ended. Otherwise the failure is dropped.
        if (this.activity.isEnded) {
            this.activity.captureFrame();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.processFrame(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
