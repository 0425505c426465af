/*
 * Shows frames streamed from a BitmapPool. Setup runs again whenever a new frame is queued, and
 * the frame goes back to the pool right after upload.
 */
package com.talrario.screen.recorder.media.decoration;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.graphics.util.BitmapPool;
import com.talrario.screen.recorder.utils.Size;

public class BitmapSourceDecoration extends BaseDecoration {
    private Bitmap bitmap;

    /**
     * Reports the pool's getEnabled flag as the error state.
     */
    @Override
    public boolean hasError() {
        return ((BitmapPool) config.src).getEnabled();
    }

    /**
     * Each call takes a frame off the queue and keeps it for createTextures, so it should only be
     * called from draw; it returns true only when a frame was waiting.
     */
    @Override
    public boolean needsSetup() {
        bitmap = ((BitmapPool) config.src).takeQueued();
        return bitmap != null;
    }

    @Override
    int[] createTextures(Size size) {
        int textureId = GlUtils.loadTexture(bitmap);
        ((BitmapPool) this.config.src).recycleFrame(bitmap);
        bitmap = null;
        return new int[]{textureId};
    }
}
