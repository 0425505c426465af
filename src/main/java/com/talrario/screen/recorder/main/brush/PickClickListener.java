/*
 * Click handler for the pick button: calls BrushManager.switchBrush with "drawing" and "config",
 * then reports a color action through the drawing module.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.view.View;

class PickClickListener implements View.OnClickListener {
    final BrushDrawingWindow owner;
    final Context context;

    PickClickListener(BrushDrawingWindow brushDrawingWindow, Context context) {
        this.owner = brushDrawingWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        BrushManager.switchBrush(context, "drawing", "config", 1);
        owner.owner.reportDrawColor();
    }
}
