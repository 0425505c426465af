/*
 * Drag-aware layout used as the root view of a ScreenshotWindow. It passes the window to its
 * DragTouchLayout superclass along with the context.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.content.Context;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DragTouchLayout;

class FloatingDragLayout extends DragTouchLayout {

    final ScreenshotWindow owner;

    public FloatingDragLayout(ScreenshotWindow window, Context context) {
        super(window, context);
        owner = window;
    }
}
