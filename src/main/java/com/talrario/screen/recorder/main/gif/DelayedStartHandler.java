/*
 * Main-thread handler that shows the floating button when message 1 arrives, which
 * FloatingClickHandler posts with a delay.
 */
package com.talrario.screen.recorder.main.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DelayedStartHandler extends Handler {
    final FloatingClickHandler clickHandler;

    DelayedStartHandler(FloatingClickHandler dockListener, Looper mainLooper) {
        super(mainLooper);
        this.clickHandler = dockListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The button may have become null by the time the delayed message runs.
        if (msg.what == 1 && GifRecorderManager.floatingButton != null) {
            GifRecorderManager.floatingButton.show(GifRecorderManager.floatManager);
        }
    }
}
