/*
 * Action listener that, when fired, calls BrushManager.switchBrush with its context, "drawing",
 * "drag" and 2.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;

import com.talrario.screen.recorder.ui.ActionListener;

class BrushDragListener implements ActionListener {

    final BrushDrawingWindow owner;
    final DrawingModule controller;
    final Context context;

    BrushDragListener(BrushDrawingWindow owner, DrawingModule controller, Context context) {
        this.owner = owner;
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onAction() {
        BrushManager.switchBrush(context, "drawing", "drag", 2);
    }
}
