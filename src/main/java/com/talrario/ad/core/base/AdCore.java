package com.talrario.ad.core.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrario.ad.base.AdSdk;
import com.talrario.ad.imageloader.options.ImageOptions;
import com.talrario.ad.imaging.core.listener.ImageLoadCallback;
import com.talrario.ad.imaging.core.model.LoadFailReason;

/**
 * The ad module's image loading, through Glide.
 */
public class AdCore {
    private static final AdCore instance = new AdCore();

    public static AdCore getInstance() {
        return instance;
    }

    private static RequestOptions toRequestOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .skipMemoryCache(options.skipMemoryCache);
        if (options.placeholder != 0) {
            requestOptions = requestOptions.placeholder(options.placeholder);
        }
        if (options.errorImage != 0) {
            requestOptions = requestOptions.error(options.errorImage);
        }
        return requestOptions;
    }

    /**
     * Shows the image in view, with the placeholder while it loads and the error image if it fails.
     */
    public void loadImage(String url, ImageView view, ImageOptions options) {
        Glide.with(view.getContext()).load(url).apply(toRequestOptions(options)).into(view);
    }

    /**
     * Loads the image as a bitmap and hands it to callback on the main thread.
     */
    public void loadImage(final String url, ImageOptions options, final ImageLoadCallback callback) {
        Glide.with(AdSdk.getContext()).asBitmap().load(url).apply(toRequestOptions(options))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        callback.onLoadingStarted(url, null);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onLoadingComplete(url, null, resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        callback.onLoadingFailed(url, null, new LoadFailReason(null));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        callback.onLoadingCancelled(url, null);
                    }
                });
    }
}
