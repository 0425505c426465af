/*
 * Loads an image from a path string, decoded against the requested size, and uploads it as a
 * texture.
 */
package com.talrario.screen.recorder.media.compose.overlay.background.render.target;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.util.BitmapLoader;
import com.talrario.screen.recorder.utils.Size;

class StringBackgroundTarget extends BackgroundTarget<String> {

    @Override
    int[] createTexture(Size size) {
        Bitmap rawBitmap = loadBitmap((String) config.value, size);
        if (rawBitmap == null) {
            // A null or empty path yields no bitmap, and -1 is returned in place of a texture id.
            return new int[] { -1 };
        } else {
            return new int[] { GlUtils.loadTexture(rawBitmap, true) };
        }
    }

    private Bitmap loadBitmap(String path, Size size) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return BitmapLoader.load(path, size.getWidth(), size.getHeight());
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
