/*
 * After the scalable image finishes loading, animates it to the scale held by its ImageApplyTask,
 * centred on source point (0, 0).
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class PreviewImageListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    final ImageApplyTask adapter;

    PreviewImageListener(ImageApplyTask adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded() {
        adapter.loader.imageView.animateScaleAndCenter(adapter.scale, new PointF(0, 0)).start();
    }
}
