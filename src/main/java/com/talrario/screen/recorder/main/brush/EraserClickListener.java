/*
 * Click handler for the eraser button. It toggles the shared canvas mode and shows the matching
 * icon, reporting a rubber cancel when toggleMode returns 0 and a rubber click when it returns 1.
 */
package com.talrario.screen.recorder.main.brush;

import android.view.View;

import com.talrario.screenrecorder.R;

class EraserClickListener implements View.OnClickListener {

    final BrushDrawingWindow owner;

    EraserClickListener(BrushDrawingWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while no canvas is inflated, and any result other than 0 or 1 leaves
        // both the icon and the reports unchanged.
        if (BrushManager.canvasView != null) {
            int type = BrushManager.canvasView.toggleMode();
            if (type == 0) {
                owner.eraserView.setImageResource(R.drawable.durec_brush_eraser_normal);
                owner.owner.reportRubberCancel();
            } else if (type == 1) {
                owner.eraserView.setImageResource(R.drawable.durec_brush_eraser_pressed);
                owner.owner.reportRubberClick();
            }
        }
    }
}
