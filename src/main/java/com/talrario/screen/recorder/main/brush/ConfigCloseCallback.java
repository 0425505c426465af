/*
 * Close action for the config window: it hides the config brush and attaches the drawing brush
 * through switchBrush, so it is ignored within 500 ms of another switch.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;

import com.talrario.screen.recorder.ui.ActionListener;

class ConfigCloseCallback implements ActionListener {
    final BrushConfigLifecycle config;
    final Context context;
    final BrushConfigWindow owner;

    ConfigCloseCallback(BrushConfigWindow window, BrushConfigLifecycle configModule, Context context) {
        this.owner = window;
        this.config = configModule;
        this.context = context;
    }

    @Override
    public void onAction() {
        BrushManager.switchBrush(this.context, "config", "drawing", 2);
    }
}
