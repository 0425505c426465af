package com.talrario.screen.recorder.media.encoder.video.crop.gl;

import android.opengl.GLES20;

import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.media.compose.overlay.background.render.target.BackgroundTarget;
import com.talrario.screen.recorder.media.compose.overlay.background.render.target.BackgroundTargetFactory;
import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.filter.Filter;
import com.talrario.screen.recorder.utils.Size;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws the background a CropFilter shows at a time over the whole viewport, one texture per
 * background, built when first shown. Needs a current GL context.
 */
public class CropGlFilter {
    private static final FloatBuffer QUAD = GlUtils.createFloatBuffer(new float[]{
            -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});

    private final CropFilter source;
    private final Filter filter = new Filter();
    private final Map<AudioSource, BackgroundTarget> targets = new HashMap<>();
    /** Bitmaps are stored top row first, so by default v runs down while y runs up. */
    private final FloatBuffer texCoords = GlUtils.createFloatBuffer(new float[]{
            0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});
    private final Size size = new Size(0, 0);

    public CropGlFilter(CropFilter source) {
        this.source = source;
    }

    public void setSize(int width, int height) {
        size.setWidth(width);
        size.setHeight(height);
    }

    /** Flipped, the picture is drawn bottom row first (for surfaces read back upside down). */
    public void setTextureFlipped(boolean flipped) {
        texCoords.clear();
        texCoords.put(flipped ? new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}
                : new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}).position(0);
    }

    public void draw(long timeUs) {
        AudioSource background = source.getBackgroundAt(timeUs);
        if (background == null) {
            return;
        }
        BackgroundTarget target = targets.get(background);
        if (target == null) {
            target = BackgroundTargetFactory.create(background);
            if (target == null) {
                return;
            }
            targets.put(background, target);
        }
        target.ensureTexture(size);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        filter.draw(target.getTextureId(), QUAD, 2 * 4, 2, 4, texCoords, 2 * 4, null, null, null, timeUs);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void release() {
        for (BackgroundTarget target : targets.values()) {
            target.release();
        }
        targets.clear();
        filter.release();
    }
}
