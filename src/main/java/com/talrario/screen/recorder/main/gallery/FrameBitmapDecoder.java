/*
 * Glide decoder for video thumbnails. It first grabs a frame at time 0 through
 * VideoThumbnailGrabber at the requested size. When that returns null, it falls back to Glide's
 * own VideoBitmapDecoder.
 */
package com.talrario.screen.recorder.main.gallery;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;

import java.io.IOException;

public class FrameBitmapDecoder extends VideoBitmapDecoder {
    private final BitmapPool bitmapPool;

    public FrameBitmapDecoder(BitmapPool bitmapPool) {
        super(bitmapPool);
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(ParcelFileDescriptor source, int outWidth, int outHeight, Options options) throws IOException {
        Bitmap bitmap = VideoThumbnailGrabber.getThumbnail(source.getFileDescriptor(), 0L, outWidth, outHeight);
        if (bitmap == null) {
            // The descriptor is not closed on this path, so the superclass can still read it.
            return super.decode(source, outWidth, outHeight, options);
        } else {
            source.close();
            // Wraps the frame with the pool so Glide can reuse the bitmap when the resource is
            // released.
            return BitmapResource.obtain(bitmap, bitmapPool);
        }
    }
}
