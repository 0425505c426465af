/*
 * Callbacks for a dragged floating window. Start, each move and end receive its layout params, and
 * a fling receives the x and y velocities.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.WindowManager;

public interface FloatDragListener {
    void onDragStart(WindowManager.LayoutParams layoutParams);
    void onDragMove(WindowManager.LayoutParams layoutParams);
    void onDragEnd(WindowManager.LayoutParams layoutParams);
    void onFling(float vx, float vy);
}
