package com.talrario.screen.recorder.media.render.gl;

/**
 * The GL extent of the visible plane: x from left to right, y from bottom to top. A side given
 * the other way round mirrors that axis.
 */
public class ViewFrustum {
    public float left;
    public float right;
    public float bottom;
    public float top;

    public ViewFrustum(float left, float right, float bottom, float top) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public String toString() {
        return "ViewFrustum[" + left + ", " + right + ", " + bottom + ", " + top + "]";
    }
}
