/*
 * Turns the configured Bitmap into a texture in one GlUtils.loadTexture call, and release only
 * delegates to the base class.
 */
package com.talrario.screen.recorder.media.compose.overlay.background.render.target;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.utils.Size;

class BitmapBackgroundTarget extends BackgroundTarget<Bitmap> {

    @Override
    int[] createTexture(Size size) {
        return new int[] { GlUtils.loadTexture((Bitmap) config.value) };
    }

    @Override
    public void release() {
        super.release();
    }
}
