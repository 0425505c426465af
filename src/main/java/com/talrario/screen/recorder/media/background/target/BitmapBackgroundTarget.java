/*
 * Background target whose texture is the config's value, cast to Bitmap and uploaded through
 * GlUtils.loadTexture; release only delegates to the base class.
 */
package com.talrario.screen.recorder.media.background.target;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.utils.Size;

public class BitmapBackgroundTarget extends BackgroundTarget<Bitmap> {

    @Override
    int[] generateTextures(Size targetSize) {
        int id = GlUtils.loadTexture((Bitmap) config.value);
        return new int[]{id};
    }

    @Override
    public void release() {
        super.release();
    }
}
