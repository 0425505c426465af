package com.talrario.ad.video.cache2;

/**
 * The first constructor sets size and alpha and leaves payload null; the second sets payload and
 * leaves width, height and alpha at 0.
 */
public class TaskParams {
    public boolean hasBorder;
    public boolean hasShadow;
    public Object payload;
    public Object options;
    public float alpha;
    public int width;
    public int height;

    public TaskParams(boolean hasBorder, boolean hasShadow, int width, int height, float alpha, Object
            options) {
        this.hasBorder = hasBorder;
        this.hasShadow = hasShadow;
        this.width = width;
        this.height = height;
        this.alpha = alpha;
        this.options = options;
    }

    public TaskParams(boolean hasBorder, boolean hasShadow, Object payload, Object options) {
        this.hasBorder = hasBorder;
        this.hasShadow = hasShadow;
        this.payload = payload;
        this.options = options;
    }
}
