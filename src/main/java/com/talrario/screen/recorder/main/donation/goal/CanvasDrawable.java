/*
 * Something that paints itself onto a Canvas passed in by the caller.
 */
package com.talrario.screen.recorder.main.donation.goal;

import android.graphics.Canvas;

public interface CanvasDrawable {
    void draw(Canvas canvas);
}
