/*
 * Click handler that calls BrushManager.switchBrush with "drag" and "drawing", then reports a draw
 * click through the controller of the window stored in outer.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.view.View;

class DrawingDragClickListener implements View.OnClickListener {
    final BrushFloatingWindow outer;
    final BrushController window;
    final Context context;

    DrawingDragClickListener(BrushFloatingWindow window, BrushController controller, Context context) {
        this.outer = window;
        this.window = controller;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        BrushManager.switchBrush(context, "drag", "drawing", 2);
        outer.controller.reportDrawClick();
    }
}
