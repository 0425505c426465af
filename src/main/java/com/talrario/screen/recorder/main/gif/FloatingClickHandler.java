/*
 * Shows or hides the floating button on dock events, but only while no recorder is saving, posting
 * the show through a main-thread DelayedStartHandler.
 */
package com.talrario.screen.recorder.main.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DockListener;

class FloatingClickHandler implements DockListener {
    final GifFloatWindow floatWindow;
    Handler handler = new DelayedStartHandler(this, Looper.getMainLooper());

    FloatingClickHandler(GifFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onDocked() {
        // Returns while a recorder exists and is saving; otherwise the show is posted to run 200
        // ms later.
        if (!(GifRecorderManager.recorder == null || !GifRecorderManager.recorder.isSaving())) {
            return;
        }
        Message msg = this.handler.obtainMessage();
        msg.what = 1;
        this.handler.sendMessageDelayed(msg, 200);
    }

    @Override
    public void onUndocked() {
        if (GifRecorderManager.recorder == null || !GifRecorderManager.recorder.isSaving()) {
            // Cancelling the pending message means a dock followed by an undock within 200 ms
            // never shows the button.
            this.handler.removeMessages(1);
            if (GifRecorderManager.floatingButton != null) {
                GifRecorderManager.floatingButton.hide();
            }
        }
    }
}
