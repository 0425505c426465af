/*
 * Reacts to docking of the floating window only while record state is 1 and RecordingState.busy is
 * false. Docking sends message 1 to a main-looper handler after 200 ms. Undocking cancels any
 * pending message 1 and hides the close window.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.main.gallery.RecordingState;

class FloatDockListener implements DockListener {
    final FloatingWindowManager2 windowManager;
    Handler h;
    FloatDockListener(FloatingWindowManager2 windowManager) {
        this.windowManager = windowManager;
        h = new MainLooperHandler(this, Looper.getMainLooper());
    }


    @Override
    public void onDocked() {
        boolean expand = windowManager.getRecordState() == 1 && !RecordingState.busy;
        if (expand) {
            Message msg = h.obtainMessage();
            msg.what = 1;
            h.sendMessageDelayed(msg, 200);
        }
    }

    @Override
    public void onUndocked() {
        boolean collapse = windowManager.getRecordState() == 1 && !RecordingState.busy;
        if (collapse) {
            // Removing message 1 first keeps a message queued by a brief dock from being delivered
            // after undocking.
            h.removeMessages(1);
            windowManager.closeWindow.hide();
        }
    }
}
