/*
 * Handler loop that calls updater.update() for message 1 and sends message 1 again 1000 ms later,
 * so once started it ticks about once a second on the given looper.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PeriodicUpdateHandler extends Handler {
    final PeriodicUpdater updater;
    final FloatingWindowManager2 floatingWindow;

    PeriodicUpdateHandler(PeriodicUpdater up, Looper looper, FloatingWindowManager2 fw) {
        super(looper);
        updater = up;
        floatingWindow = fw;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            updater.update();
        }
        // Rescheduled after every message, even one whose what is not 1, so any message keeps the
        // loop alive.
        sendEmptyMessageDelayed(1, 1000L);
    }
}
