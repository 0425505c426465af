/*
 * Runs on the UI thread after ImageLoadTask has decoded a downsampled bitmap, configuring the
 * loader's SubsamplingScaleImageView and giving it the full image source with the bitmap as the
 * preview shown until the full image is ready. Nothing happens if the loader has no view.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talrario.screen.recorder.utils.FileUtils;

/**
 * Applies a loaded bitmap to the preview image view
 */
class ImageApplyTask implements Runnable {

    final ImageLoadTask loader;
    final float scale;
    final ImageSource source;
    final Bitmap bitmap;

    ImageApplyTask(ImageLoadTask loader, float scale, ImageSource source, Bitmap bitmap) {
        this.loader = loader;
        this.scale = scale;
        this.source = source;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (loader.imageView != null) {
            // Only a scale above 1 sets a custom zoom range from 1 up to scale; at 1 or below the
            // view keeps its default minimum scale type.
            if (scale > 1) {
                loader.imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                loader.imageView.setMinScale(1f);
                loader.imageView.setMaxScale(scale);
            }
            // The rotation comes from FileUtils.getOrientation for the file at the loader's path
            // and is applied before setImage.
            int degree = FileUtils.getOrientation(loader.path);
            loader.imageView.setOrientation(degree);
            loader.imageView.setDoubleTapZoomScale(scale);

            loader.imageView.setImage(source, ImageSource.bitmap(bitmap));

            // A PreviewImageListener is attached only when scale is nonzero.
            if (scale != 0f) {
                loader.imageView.setOnImageEventListener(new PreviewImageListener(this));
            }
        }
    }

}
