package com.talrario.screen.recorder.media.render;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.filter.Filter;

import java.nio.FloatBuffer;

/**
 * The filter a renderer draws its input texture through, over a full-viewport quad.
 */
public class Pipeline {
    private static final FloatBuffer QUAD = GlUtils.createFloatBuffer(new float[]{
            -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private static final FloatBuffer TEX_COORDS = GlUtils.createFloatBuffer(new float[]{
            0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    private Filter filter;

    public Pipeline(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }

    /** The old filter's program is released when another filter takes its place. */
    public void setFilter(Filter filter) {
        if (this.filter != null && this.filter != filter) {
            this.filter.release();
        }
        this.filter = filter;
    }

    public void draw(int textureId, float[] mvpMatrix, float[] texMatrix, long timeUs) {
        if (filter != null) {
            filter.draw(textureId, QUAD, 2 * 4, 2, 4, TEX_COORDS, 2 * 4, mvpMatrix, null, texMatrix, timeUs);
        }
    }

    public void release() {
        if (filter != null) {
            filter.release();
        }
    }
}
