/*
 * Handler on the given looper. A message with what = 1 shows the controller's window through its
 * floating manager when that manager exists; other messages do nothing.
 */
package com.talrario.screen.recorder.main.brush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConfigHandler extends Handler {
    final DelayedHideHandler owner;

    ConfigHandler(DelayedHideHandler delayedHideHandler, Looper looper) {
        super(looper);
        owner = delayedHideHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if(owner.owner.controller.floatingManager != null) {
                owner.owner.controller.floatingManager.show(owner.owner.controller.window);
            }
        }
    }
}
