/*
 * Base scale choices for ZoomImageView layout: fit inside, or fit the longer side.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

public enum ZoomType {
    CENTER_INSIDE,
    FIT_CENTER;

    ZoomType() {
    }
}
