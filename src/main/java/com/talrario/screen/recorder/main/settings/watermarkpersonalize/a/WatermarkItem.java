package com.talrario.screen.recorder.main.settings.watermarkpersonalize.a;

/**
 * One personalized watermark. Sizes and centres are fractions of the frame: width over the
 * screen's shorter side, height over its longer side. The h centre belongs to the vertical
 * (portrait) preview and recording, the v centre to the horizontal one.
 */
public abstract class WatermarkItem {

    public int id;

    public float width;
    public float height;

    public float hCenterX;
    public float hCenterY;
    public float vCenterX;
    public float vCenterY;

    /**
     * Only the selected item can be dragged in the preview; not stored.
     */
    public boolean selected;

    /**
     * Type tag written as "type" when stored, which picks the codec on read.
     */
    public abstract String getItemType();
}
