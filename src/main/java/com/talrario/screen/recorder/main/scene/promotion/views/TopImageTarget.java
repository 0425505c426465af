/*
 * Glide target that receives the promotion header bitmap and gives the image view a size that fits
 * the card width while keeping the bitmap's aspect ratio.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class TopImageTarget extends SimpleTarget<Bitmap> {
    final PromotionMainCardView owner;

    TopImageTarget(PromotionMainCardView owner, int width, int height) {
        super(width, height);
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        if (owner.topImage == null || resource == null) {
            return;
        }
        final int w = resource.getWidth();
        final int h = resource.getHeight();
        // Guards the division below against a bitmap with zero width.
        if (w == 0) {
            return;
        }
        // Fit the image to the card width, keeping its aspect ratio
        int realHeight = h * owner.imageWidth / w;
        ViewGroup.LayoutParams lp = owner.topImage.getLayoutParams();
        lp.height = realHeight;
        lp.width = owner.imageWidth;
        owner.topImage.setImageBitmap(resource);
    }
}
