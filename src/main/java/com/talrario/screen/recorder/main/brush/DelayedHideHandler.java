/*
 * Dock listener for the brush window. Docking posts message 1 to a ConfigHandler on the main
 * looper after 200 ms. Undocking cancels any pending message 1 and hides the floating manager
 * right away, so a quick undock stops the delayed work.
 */
package com.talrario.screen.recorder.main.brush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DockListener;

class DelayedHideHandler implements DockListener {

    final BrushFloatingWindow owner;
    Handler handler;

    DelayedHideHandler(BrushFloatingWindow floatingWindow) {
        this.owner = floatingWindow;
        this.handler = new ConfigHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onDocked() {
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = 1;
        handler.sendMessageDelayed(obtainMessage, 200L);
    }

    @Override
    public void onUndocked() {
        handler.removeMessages(1);
        this.owner.controller.floatingManager.hide();
    }
}
