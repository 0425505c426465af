/*
 * Click handler for the config close button: calls BrushManager.switchBrush with "config" and
 * "drawing", then reports a draw click through the window owner.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.view.View;

class ConfigCloseListener implements View.OnClickListener {
    final BrushConfigWindow owner;
    final Context context;

    ConfigCloseListener(BrushConfigWindow configController, Context context) {
        owner = configController;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BrushManager.switchBrush(context, "config", "drawing", 2);
        owner.owner.reportDrawClick();
    }
}
