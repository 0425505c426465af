/*
 * A Glide bitmap transformation that copies a square from the source onto a pooled bitmap with
 * rounded corners. The corner radius is given in output pixels and rescaled to source pixels, and
 * the radius also goes into the disk cache key.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {
    private float radius = 0f;

    public CircleCropTransformation(Context context, int radius) {
        super();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return circleCrop(pool, bitmap, outWidth, outHeight);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }

        // The result is size by size in source pixels, not outWidth by outHeight, and shows the
        // top-left square of the source because the shader is not offset.
        int size = Math.min(source.getWidth(), source.getHeight());
        int minOut = Math.min(outWidth, outHeight);

        // corner radius scaled from the output size to the source size
        float thisRadius = radius * (size / (float) minOut);

        Bitmap squared = pool.get(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectf = new RectF(0, 0, size, size);
        canvas.drawRoundRect(rectf, thisRadius, thisRadius, paint);

        return squared;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Different radii produce different keys, so cached results do not collide across radii.
        String key = CircleCropTransformation.class.getName() + ".radius=" + radius;
        messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
    }
}
