/*
 * Records how long a feed thumbnail takes to load, measured from the loadStartTime that
 * VideoViewHolder.bind stamps just before it starts the Glide request. A load that succeeds and
 * one that fails log the same duration metric.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

class ThumbnailLoadListener implements RequestListener<Bitmap> {
    final VideoViewHolder holder;

    ThumbnailLoadListener(VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        LiveAnalytics.logFeedPicDuration(System.currentTimeMillis() - holder.loadStartTime);
        // Returning false lets Glide continue with its normal handling, such as showing the error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        LiveAnalytics.logFeedPicDuration(System.currentTimeMillis() - holder.loadStartTime);
        return false;
    }
}
