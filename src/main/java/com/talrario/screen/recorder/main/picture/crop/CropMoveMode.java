/*
 * Drag behaviours for the crop engine; the view toggles Grow and None.
 */
package com.talrario.screen.recorder.main.picture.crop;

public enum CropMoveMode
{
    None,
    Move,
    Grow
}
