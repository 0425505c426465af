/*
 * Key listener that consumes only the back key and answers it with the same switchBrush call as
 * BrushDragListener; every other key returns false and is passed on.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

class BrushKeyListener implements View.OnKeyListener {

    final BrushDrawingWindow owner;
    final Context context;

    BrushKeyListener(BrushDrawingWindow owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BrushManager.switchBrush(context, "drawing", "drag", 2);
            result = true;
        }
        return result;
    }
}
