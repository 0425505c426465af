package com.talrario.ad.imaging.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.talrario.ad.imaging.core.model.LoadFailReason;

/**
 * Progress of one image load, on the main thread.
 */
public interface ImageLoadCallback {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, LoadFailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
