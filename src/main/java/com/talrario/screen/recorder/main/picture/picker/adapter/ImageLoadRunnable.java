/*
 * Starts a Glide gif load of a path into an image view; PreviewPagerAdapter posts it to the main
 * thread, where Glide's into has to be called.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrario.recorder.GlideHelper;
import com.talrario.screenrecorder.R;

class ImageLoadRunnable implements Runnable {
    final PreviewPagerAdapter adapter;
    final Drawable drawable;
    final Context context;
    final String path;
    final ImageView imageView;

    ImageLoadRunnable(PreviewPagerAdapter adapter, Drawable drawable, Context context, String path, ImageView imageView) {
        this.adapter = adapter;
        this.drawable = drawable;
        this.context = context;
        this.path = path;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // With a still frame supplied, it is shown as the placeholder until the animation is
        // ready; without one, a stock photo icon is shown if the load fails.
        if (drawable != null) {
            // DATA keeps the source file bytes in the disk cache rather than decoded frames.
            GlideHelper.get(context)
                .asGif()
                .load(path)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        } else {
            GlideHelper.get(context)
                .asGif()
                .load(path)
                .error(R.drawable.__picker_ic_photo_black_48dp)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        }
    }
}
