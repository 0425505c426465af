package com.talrario.screen.recorder.media.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrario.screen.recorder.media.ContextHolder;
import com.talrario.screen.recorder.utils.Size;

/**
 * Decodes pictures no larger than needed: the sample size is the largest power of two that keeps
 * the decoded picture at least as big as asked, and a picture still above the limits is scaled
 * down to fit them.
 */
public class BitmapLoader {

    /** The size of a drawable resource's picture, without decoding it. */
    public static Size getResourceSize(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(ContextHolder.getContext().getResources(), resId, options);
        return new Size(options.outWidth, options.outHeight);
    }

    public static Bitmap load(String path, int width, int height) {
        return load(path, width, height, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** Null when the file cannot be decoded. */
    public static Bitmap load(String path, int width, int height, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /** A copy of the bitmap, mutable when asked; null for none. */
    public static Bitmap load(Bitmap source, boolean mutable) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        return source.copy(Bitmap.Config.ARGB_8888, mutable);
    }

    /** Example: 4000x3000 asked at 1000x700 gives 4 (1000x750). */
    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
