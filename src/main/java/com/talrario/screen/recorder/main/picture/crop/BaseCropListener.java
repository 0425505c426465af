package com.talrario.screen.recorder.main.picture.crop;

/**
 * Called by CropViewCallback while a drag is still going on: moving gives the centre of the crop
 * area, adjusting gives its width and height, both in view pixels.
 */
public interface BaseCropListener {

    void onCropMoving(float x, float y);

    void onCropAdjusting(float x, float y);
}
