/*
 * Handle placement, In or Out, passed by the view to its engine.
 */
package com.talrario.screen.recorder.main.picture.crop;

public enum HandleLocation
{
    In,
    Out
}
