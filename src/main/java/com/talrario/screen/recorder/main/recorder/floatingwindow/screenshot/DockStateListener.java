/*
 * Reacts to dock events of a ScreenshotWindow. It schedules the trigger display, or cancels it and
 * hides the trigger, through a DockHandler bound to the main looper, so the display always runs on
 * the UI thread.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DockListener;

class DockStateListener implements DockListener {

    final ScreenshotWindow owner;
    Handler handler;

    DockStateListener(ScreenshotWindow window) {
        owner = window;
        handler = new DockHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onDocked() {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        // Showing waits 200 ms. If the window undocks within that time, onUndocked removes the
        // message and the trigger never appears.
        handler.sendMessageDelayed(msg, 200);
    }

    @Override
    public void onUndocked() {
        // Cancelling first stops a still-pending show from running after the hide below.
        handler.removeMessages(1);
        if (ScreenshotFloatingController.screenshotTrigger != null) {
            ScreenshotFloatingController.screenshotTrigger.hide();
        }
    }
}
