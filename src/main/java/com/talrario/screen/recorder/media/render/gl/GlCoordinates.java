package com.talrario.screen.recorder.media.render.gl;

import android.graphics.PointF;

import com.talrario.screen.recorder.utils.Size;

/**
 * Maps view positions and lengths into GL coordinates of a frustum. Ratio forms take 0..1 of
 * the view (x from the left, y from the top); the other forms take pixels of the given size.
 */
public class GlCoordinates {

    public static PointF toGlPoint(float x, float y, ViewFrustum frustum) {
        return new PointF(frustum.left + x * (frustum.right - frustum.left),
                frustum.top + y * (frustum.bottom - frustum.top));
    }

    public static PointF toGlPoint(float x, float y, Size size, ViewFrustum frustum) {
        return toGlPoint(x / size.getWidth(), y / size.getHeight(), frustum);
    }

    public static float toGlWidth(float width, ViewFrustum frustum) {
        return width * Math.abs(frustum.right - frustum.left);
    }

    public static float toGlWidth(float width, int viewWidth, ViewFrustum frustum) {
        return toGlWidth(width / viewWidth, frustum);
    }

    public static float toGlHeight(float height, ViewFrustum frustum) {
        return height * Math.abs(frustum.top - frustum.bottom);
    }

    public static float toGlHeight(float height, int viewHeight, ViewFrustum frustum) {
        return toGlHeight(height / viewHeight, frustum);
    }
}
