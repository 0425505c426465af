/*
 * Draws a Track's current item as a full-screen textured quad, once per frame, through renderAt.
 * Each call asks the Track for the item at the given time and picks a filter from the item's type.
 * It then takes the item's background target from the RenderPool, draws it with alpha blending and
 * puts the target back in the pool. The filter and the pooled targets last across frames until
 * release.
 */
package com.talrario.screen.recorder.media.compose.overlay.track.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.talrario.screen.recorder.media.compose.overlay.track.Track;
import com.talrario.screen.recorder.media.compose.overlay.track.item.TrackItem;
import com.talrario.screen.recorder.media.background.target.BackgroundTarget;
import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.filter.Filter;
import com.talrario.screen.recorder.media.render.filter.MosaicFilter;
import com.talrario.screen.recorder.media.render.filter.TransparencyFilter;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.Size;

import java.nio.FloatBuffer;

public class TrackRenderer2 {

    /**
     * The four corners of clip space, three floats each, ordered so that two strip triangles cover
     * the quad.
     */
    private static final float[] QUAD_VERTICES = { -1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f };
    private static FloatBuffer quadBuffer = GlUtils.createFloatBuffer(QUAD_VERTICES);
    /**
     * The v coordinate runs opposite to y: the bottom-left vertex samples (0,1), which flips the
     * image vertically.
     */
    private static final FloatBuffer texCoordBuffer = GlUtils.createFloatBuffer(new float[] { 0f,1f,1f,1f,0f,0f,1f,0f });
    private float[] projectionMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private Filter filter;
    private Size size = new Size(0, 0);
    private Track track;

    BackgroundTarget currentTarget = null;
    private final RenderPool pool;

    public TrackRenderer2(Track track) {
        this.pool = new RenderPool(this);
        this.track = track;
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public void setSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width " + width +" <= 0 || height " + height + " <= 0");
        }
        size.setWidth(width);
        size.setHeight(height);
    }

    private void setFilter(Filter filter) {
        if (this.filter != null) {
            this.filter.release();
        }
        // The previous filter is released before the new one is initialized and installed.
        filter.init();
        this.filter = filter;
    }

    public int renderAt(long time) {
        TrackItem item = track.getItemAt(time);
        int error = 0;
        // Returns 0 for a drawn frame, -2 when no usable item is current and -3 when no target
        // could be acquired.
        if (item == null || item.value == null || item.timeRange == null) {
            error = -2;
            // This is still the object held in the pool, so releasing it here affects the pooled
            // entry too.
            if (currentTarget != null) {
                currentTarget.release();
                currentTarget = null;
            }
        } else {
            // A range of (1000, 4000) gives a duration of 3000 for the filter.
            long duration = (Long) item.timeRange.second - (Long) item.timeRange.first;
            if("TransparencyChangeFilter".equals(item.type)){
                if (!(this.filter instanceof TransparencyFilter)) {
                    setFilter(new TransparencyFilter(duration, true));
                }
            } else if("MosaicFilter".equals(item.type)){
                if (!(this.filter instanceof MosaicFilter)) {
                    setFilter(new MosaicFilter(duration));
                }
            } else {
                // The filter is replaced only when its class differs. A new duration for the same
                // type, or a switch between the two TransparencyFilter branches, keeps the
                // existing filter.
                if(!(this.filter instanceof TransparencyFilter)) {
                    setFilter(new TransparencyFilter());
                }
            }
            currentTarget = pool.acquire(item);
            if (currentTarget == null) {
                Logger.warn("csd", "No BackgroundTarget found");
                error = -3;
            } else {
                currentTarget.prepare(size);
                //draw
                GLES20.glEnable(GLES20.GL_BLEND);
                // Source-over blending lets the texture's alpha show what was drawn before.
                // Blending is turned off again right after the draw, so later drawing is not
                // affected.
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                int textureId = currentTarget.getTextureId();
                // 12 bytes per position (three 4-byte floats), three components, four vertices,
                // and 8 bytes per texture-coordinate pair, matching the two static buffers.
                filter.draw(textureId, quadBuffer, 3 * 4, 3, 4, texCoordBuffer, 2 * 4, projectionMatrix, modelMatrix, null, time);
                GLES20.glDisable(GLES20.GL_BLEND);
                // Stored back so the next frame for the same item acquires this target again.
                pool.store(item, currentTarget);
            }
        }
        return error;
    }

    public void release() {
        // Frees the filter and then every target still in the pool.
        if (filter != null) {
            filter.release();
        }
        pool.releaseAll();
    }
}
