/*
 * Glide target that sets the loaded drawable as the owning ImageWatermarkView's background, so the
 * image is shown at the size Glide decoded it to.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class WatermarkBackgroundTarget extends SimpleTarget<Drawable> {
    final ImageWatermarkView owner;

    WatermarkBackgroundTarget(ImageWatermarkView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
        owner.setBackground(resource);
    }
}
