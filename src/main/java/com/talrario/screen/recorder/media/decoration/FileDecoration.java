/*
 * Draws an image file whose path is config.src, decoded at the size the decoration will take on
 * screen and capped at the GL maximum texture size.
 */
package com.talrario.screen.recorder.media.decoration;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.Size;

import java.io.File;

public class FileDecoration extends BaseDecoration {
    /**
     * An error is reported when there is no config, the path is empty, or no file exists at that
     * path.
     */
    @Override
    public boolean hasError() {
        boolean error = false;
        if (config == null || TextUtils.isEmpty((String) config.src)
                || !new File((String) config.src).exists()) {
            Logger.debug("dct", "Cannot find " + (config == null ? "config" : "image from path " + (String) config.src));
            error = true;
        }
        return error;
    }

    @Override
    int[] createTextures(Size size) {
        Bitmap bitmap = loadBitmap(config, size);
        return bitmap == null ? new int[]{-1} : new int[]{GlUtils.loadTexture(bitmap, true)};
    }

    /**
     * With enabled set, sizes are fractions of the preview, so width 0.25 on a width of 1920 asks
     * for 480 pixels; the int casts drop any fraction.
     */
    private Bitmap loadBitmap(Decoration src, Size size) {
        boolean isRatio = src.enabled;
        float width = isRatio ? src.width * size.getWidth() : src.width;
        float height = isRatio ? src.height * size.getHeight() : src.height;
        int maxSize = GlUtils.getMaxTextureSize();
        Bitmap bmp = com.talrario.screen.recorder.media.util.BitmapLoader.load((String) src.src, (int) width, (int) height, maxSize, maxSize);
        if (bmp != null) Log.i("dct", "config size:"+width+"x"+height+" maxSize:"+maxSize + " bmp size:"+bmp.getWidth()+"x"+bmp.getHeight());
        return bmp;
    }
}
