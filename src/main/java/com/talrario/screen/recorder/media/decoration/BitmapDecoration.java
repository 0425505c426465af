/*
 * Draws a Bitmap held directly in config.src by uploading it as the texture; reset only calls
 * through to the base class.
 */
package com.talrario.screen.recorder.media.decoration;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.utils.Size;

@SuppressWarnings("unused")
class BitmapDecoration extends BaseDecoration {
    @Override
    int[] createTextures(Size size) {
        return new int[]{GlUtils.loadTexture((Bitmap) config.src)};
    }

    @Override
    public void reset() {
        super.reset();
    }
}
