/*
 * Uploads the bitmap that the BitmapProvider in config.src renders at the preview size as this
 * decoration's texture.
 */
package com.talrario.screen.recorder.media.decoration;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.content.BitmapProvider;
import com.talrario.screen.recorder.utils.Size;

class TextureDecoration extends BaseDecoration {
    @Override
    int[] createTextures(Size size) {
        return new int[]{GlUtils.loadTexture(((BitmapProvider) config.src).render(size), true)};
    }
}
