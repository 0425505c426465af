/*
 * Holds a crop rectangle, which may be null, and copies it from another CropInfo.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import android.graphics.RectF;

public class CropInfo{
    public RectF crop;

    /**
     * When a rectangle already exists, set overwrites it in place, so anyone holding that RectF
     * sees the new values. Otherwise a new RectF is built from the source.
     */
    public void copyFrom(CropInfo other) {
        if (other.crop == null) {
            crop = null;
        } else {
            if (crop == null) {
                crop = new RectF(other.crop);
            } else {
                crop.set(other.crop);
            }
        }
    }

    @Override
    public String toString() {
        return ">>CropInfo" +
                "crop \n" + crop;
    }
}
