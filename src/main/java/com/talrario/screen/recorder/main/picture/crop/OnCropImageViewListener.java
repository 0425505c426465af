/*
 * Called when a drag ends: onCropMoved for a whole-area drag, otherwise onCropAdjusted.
 */
package com.talrario.screen.recorder.main.picture.crop;

public interface OnCropImageViewListener extends BaseCropListener{

    void onCropMoved();

    void onCropAdjusted();

}
