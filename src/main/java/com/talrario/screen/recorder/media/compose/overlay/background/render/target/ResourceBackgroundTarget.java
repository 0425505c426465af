/*
 * Rasterizes a drawable resource into a Bitmap and uploads it as a texture, giving -1 as the id
 * when no bitmap is produced.
 */
package com.talrario.screen.recorder.media.compose.overlay.background.render.target;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.talrario.screen.recorder.media.ContextHolder;
import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.util.BitmapLoader;
import com.talrario.screen.recorder.utils.Size;

class ResourceBackgroundTarget extends BackgroundTarget<Integer> {

    @Override
    int[] createTexture(Size size) {
        Bitmap rawBitmap = drawResource(config, size);
        if (rawBitmap == null) {
            return new int[] { -1 };
        } else {
            return new int[] { GlUtils.loadTexture(rawBitmap, true) };
        }
    }

    private static Bitmap drawResource(AudioSource target, Size size) {
        Size rSize = BitmapLoader.getResourceSize((Integer) target.value);
        // The bitmap is never larger than the resource: a 1920x1080 request for a 512x512 drawable
        // gives 512x512, while a 1920x400 request gives 512x400.
        int width = Math.min(size.getWidth(), rSize.getWidth());
        int height = Math.min(size.getHeight(), rSize.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = ContextHolder.getContext().getResources().getDrawable((Integer) target.value);
        // The bounds cover the whole bitmap, so the drawable is scaled to fill it even when that
        // changes its aspect ratio.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void release() {
        super.release();
    }
}
