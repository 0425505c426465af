/*
 * Exit button for drawing: hides the drawing brush and attaches the drag brush, then reports the
 * exit. The report is sent even when switchBrush drops the call inside its 500 ms window.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.view.View;

class DragClickListener implements View.OnClickListener {
    final BrushDrawingWindow controller;
    final Context context;

    DragClickListener(BrushDrawingWindow drawingWindow, Context context) {
        this.controller = drawingWindow;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BrushManager.switchBrush(this.context, "drawing", "drag", 2);
        this.controller.owner.reportDrawExit();
    }
}
