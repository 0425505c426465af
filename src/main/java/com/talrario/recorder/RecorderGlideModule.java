/*
 * Glide setup for the app that registers FrameBitmapDecoder for ParcelFileDescriptor sources
 * twice: once for Bitmap output, and once wrapped in BitmapDrawableDecoder for BitmapDrawable
 * output. It also makes PREFER_RGB_565 the default decode format for requests.
 */
package com.talrario.recorder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.talrario.screen.recorder.main.gallery.FrameBitmapDecoder;

@GlideModule
public class RecorderGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Resources resources = context.getResources();
        BitmapPool bitmapPool = glide.getBitmapPool();
        // prepend places the decoder ahead of those already registered for the same bucket and
        // types, so Glide tries it first.
        registry.prepend("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new FrameBitmapDecoder(bitmapPool));
        registry.prepend("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class,
                new BitmapDrawableDecoder<>(resources, bitmapPool, new FrameBitmapDecoder(bitmapPool)));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // With false, Glide does not look for modules declared in the manifest.
        return false;
    }
}
