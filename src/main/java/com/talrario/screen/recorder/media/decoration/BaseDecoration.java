/*
 * Turns a decoration config into a textured quad for GL drawing. draw runs up to three steps for
 * the calling thread, each guarded by its own flag. First it builds the texture through the
 * subclass's createTextures. Next it computes the quad's corners in GL space from the preview size
 * and frustum. Last it builds a rotation matrix about the quad's center, then marks the thread
 * ready. The getters refuse to answer until that thread's draw has finished.
 */
package com.talrario.screen.recorder.media.decoration;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.gl.GlCoordinates;
import com.talrario.screen.recorder.media.render.gl.ViewFrustum;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.media.util.TimeUtils;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Setup, vertex and matrix flags are per thread. Each thread calling draw runs those steps once
 * for itself and keeps its own texture id, while the buffers are shared fields.
 */
public abstract class BaseDecoration<T> {
    protected Decoration config;
    private final ThreadLocal<Boolean> setupDone = new BooleanThreadLocal();
    private final ThreadLocal<Boolean> drawn = new BooleanThreadLocal();
    private final ThreadLocal<Boolean> positioned = new BooleanThreadLocal();
    private final ThreadLocal<Boolean> ready = new BooleanThreadLocal();
    /**
     * Marks "no texture held"; releaseTexture deletes only when another id is stored.
     */
    private static final int INVALID_TEXTURE_ID = -12345;
    private final ThreadLocal<Integer> threadTextureId = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return INVALID_TEXTURE_ID;
        }
    };
    private FloatBuffer vertexBuffer;
    /**
     * Four corners of x, y, z; after updateVertices the order is top-left, bottom-left,
     * bottom-right, top-right, and updateMatrix reads indices 0, 1, 6 and 7 as two opposite
     * corners.
     */
    private float[] vertices = new float[]{
            0.7f, 0.9f, 0.0f,
            0.7f, 0.8f, 0.0f,
            0.9f, 0.8f, 0.0f,
            0.9f, 0.9f, 0.0f
    };
    /**
     * 4x4 column-major transform rebuilt by updateMatrix and returned by getVertices.
     */
    private final float[] matrix = new float[16];

    /**
     * Subclasses override this to report a source that cannot be drawn; the base class reports
     * none.
     */
    public boolean hasError() {
        return false;
    }

    BaseDecoration() {}

    /**
     * A config whose src is null is rejected here, so subclasses can cast config.src without a
     * null check.
     */
    public void setConfig(Decoration config) {
        if (config == null || config.src == null) {
            throw new IllegalArgumentException("config or config.src is null");
        }
        this.config = config;
    }

    /**
     * Must run on a thread with a current GL context, since setup creates and deletes textures.
     * After a thread's first call, a draw only marks the thread ready, unless reset or a
     * subclass's needsSetup asks for setup again.
     */
    public final void draw(Size previewSize, ViewFrustum viewFrustum) {
        if (config == null) {
            throw new IllegalArgumentException("You should init DecorationTarget first");
        }
        if (needsSetup()) {
            // Deletes this thread's previous texture so that running setup again, after reset or a
            // new frame, does not leave the old one allocated.
            releaseTexture();
            // Only the first id returned by createTextures is kept.
            threadTextureId.set(createTextures(previewSize)[0]);
            markSetupDone();
        }
        if (needsDraw()) {
            // Runs before updateMatrix, which takes its rotation center from the vertices set
            // here.
            updateVertices(previewSize, viewFrustum);
            markDrawn();
        }
        if (needsPosition()) {
            updateMatrix();
            markPositioned();
        }
        ready.set(true);
    }

    private void markSetupDone() {
        setupDone.set(true);
    }

    private void markPositioned() {
        positioned.set(true);
    }

    private void markDrawn() {
        drawn.set(true);
    }

    public boolean needsPosition() {
        return !positioned.get();
    }

    public boolean needsDraw() {
        return !drawn.get();
    }

    public boolean needsSetup() {
        return !setupDone.get();
    }

    /**
     * Clears only the ready and setup flags, so the next draw rebuilds the texture but keeps the
     * vertices and matrix this thread already computed; the texture delete needs this thread's GL
     * context.
     */
    public void reset() {
        ready.set(false);
        setupDone.set(false);
        releaseTexture();
    }

    private void releaseTexture() {
        int id = threadTextureId.get();
        if (id != INVALID_TEXTURE_ID) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
            threadTextureId.set(INVALID_TEXTURE_ID);
        }
    }

    public FloatBuffer getVertexBuffer() {
        checkReady();
        return vertexBuffer;
    }

    public int getTextureId() {
        checkReady();
        return threadTextureId.get();
    }

    /**
     * Returns the transform matrix, not the corner array.
     */
    public float[] getVertices() {
        checkReady();
        return matrix;
    }

    /**
     * A thread that has not finished draw since its last reset gets an exception instead of a
     * stale or missing texture.
     */
    private void checkReady() {
        if (config == null) {
            throw new IllegalStateException("You should init DecorationTarget first");
        }
        if (!ready.get()) {
            throw new IllegalStateException("You should call elgSetup first");
        }
    }

    abstract int[] createTextures(Size size);

    /**
     * Returns a factor that shrinks the decoration until both sides fit the GL maximum texture
     * size; for example, with a limit of 4096 and a size of 8192x2048 it returns min(0.5, 2) =
     * 0.5.
     */
    static float calcMaxScale(float decoW, float decoH) {
        IntBuffer intBuffer = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, intBuffer);
        int maxTextureSize = intBuffer.get(0);
        Logger.debug("dct", "maxSize:" + maxTextureSize + " deco size:" + decoW + "x" + decoH);
        // Returns 1 when GL reports no positive limit or when both sides already fit.
        if (!(maxTextureSize > 0 && (decoW > maxTextureSize || decoH > maxTextureSize))) return 1;
        return Math.min(1.0f * maxTextureSize / decoW, 1.0f * maxTextureSize / decoH);
    }

    /**
     * Gives the pixel rect centered on the config's center; when enabled, values are fractions of
     * the size, so width 0.5 and centerX 0.5 on a width of 1280 give left 320 and right 960.
     */
    static RectF computeRect(Decoration src, Size size) {
        boolean isRatio = src.enabled;
        float width = isRatio ? src.width * size.getWidth() : src.width;
        float height = isRatio ? src.height * size.getHeight() : src.height;
        float x = isRatio ? src.centerX * size.getWidth() : src.centerX;
        float y = isRatio ? src.centerY * size.getHeight() : src.centerY;
        RectF rectF = new RectF();
        rectF.left = x - width / 2;
        rectF.right = x + width / 2;
        rectF.top = y - height / 2;
        rectF.bottom = y + height / 2;
        return rectF;
    }

    // Maps the decoration into GL coordinates, following the direction of the frustum's axes.
    private static RectF computeDecorationRect(Decoration src, Size size, ViewFrustum sizing) {
        boolean isRatio = src.enabled;
        PointF glCenter = isRatio ?
                GlCoordinates.toGlPoint(src.centerX, src.centerY, sizing) :
                GlCoordinates.toGlPoint(src.centerX, src.centerY, size, sizing);
        float glW = isRatio ?
                GlCoordinates.toGlWidth(src.width, sizing) :
                GlCoordinates.toGlWidth(src.width, size.getWidth(), sizing);
        float glH = isRatio ?
                GlCoordinates.toGlHeight(src.height, sizing) :
                GlCoordinates.toGlHeight(src.height, size.getHeight(), sizing);
        // With a usual frustum (left < right, bottom < top), a center of (0, 0) and a size of 0.4
        // x 0.2 give left -0.2, right 0.2, top 0.1 and bottom -0.1; a flipped axis swaps that pair
        // of edges.
        boolean reverseH = sizing.left < sizing.right;
        boolean reverseV = sizing.bottom < sizing.top;
        RectF rect = new RectF();
        rect.left = reverseH ? glCenter.x - glW / 2 : glCenter.x + glW / 2;
        rect.top = reverseV ? glCenter.y + glH / 2 : glCenter.y - glH / 2;
        rect.right = reverseH ? rect.left + glW : rect.left - glW;
        rect.bottom = reverseV ? rect.top - glH : rect.top + glH;
        Logger.debug("dct", "decoration gl " + rect.toString());
        return rect;
    }

    /**
     * Replaces both the shared corner array and the shared buffer.
     */
    private void updateVertices(Size previewSize, ViewFrustum sizing) {
        RectF gl = computeDecorationRect(config, previewSize, sizing);
        float ltX = gl.left,
                ltY = gl.top,
                rbX = gl.right,
                rbY = gl.bottom;
        float[] vertices = new float[]{
                ltX, ltY, 0f,
                ltX, rbY, 0f,
                rbX, rbY, 0f,
                rbX, ltY, 0f
        };
        this.vertices = vertices;
        vertexBuffer = GlUtils.createFloatBuffer(vertices);
    }

    /**
     * When rotation is nonzero, translating to the center, rotating about z by config.rotation
     * degrees and translating back turns the quad about its own center rather than the GL origin.
     */
    private void updateMatrix() {
        Matrix.setIdentityM(matrix, 0);
        if (config.rotation != 0) {
            float centerX = (vertices[0]+vertices[6]) / 2;
            float centerY = (vertices[1]+vertices[7]) / 2;
            Matrix.translateM(matrix, 0, centerX, centerY, 0);
            Matrix.rotateM(matrix, 0, config.rotation, 0f, 0f, 1f);
            Matrix.translateM(matrix, 0, -centerX, -centerY, 0);
        }
    }

    /**
     * With no config, the decoration counts as shown at every timestamp.
     */
    public boolean isInRange(long us) {
        if (config == null) return true;
        return TimeUtils.isInRange(us, config.rangeUs);
    }
}
