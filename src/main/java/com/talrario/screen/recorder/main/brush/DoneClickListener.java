/*
 * Undo button: removes the newest stroke from the shared canvas when one is assigned, then reports
 * the cancel to the owner either way.
 */
package com.talrario.screen.recorder.main.brush;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final BrushDrawingWindow controller;

    DoneClickListener(BrushDrawingWindow drawingWindow) {
        this.controller = drawingWindow;
    }

    @Override
    public void onClick(View view) {
        if (BrushManager.canvasView != null) {
            BrushManager.canvasView.revoke();
        }
        this.controller.owner.reportDrawCancel();
    }
}
