/*
 * Main-thread handler that, on message 1, shows the controller's shared screenshot trigger over
 * the floating window. DockStateListener posts that message with a delay after the window docks.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DockHandler extends Handler {

    final DockStateListener owner;

    DockHandler(DockStateListener listener, Looper looper) {
        super(looper);
        owner = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 arrives only after the delay set in DockStateListener.onDocked. The null check
        // skips the show when the controller holds no trigger.
        if (msg.what == 1 && ScreenshotFloatingController.screenshotTrigger != null) {
            ScreenshotFloatingController.screenshotTrigger.show(ScreenshotFloatingController.floatingWindow);
        }
    }
}
