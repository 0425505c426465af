package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that reports the tracker's progress on the given looper.
 */
class MainLooperHandler extends Handler {
    final MainLooperOwner owner;

    MainLooperHandler(MainLooperOwner mainlooperowner,
                      Looper looper) {
        super(looper);
        owner = mainlooperowner;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only message 1 is forwarded, and only while a listener is set.
        if (message.what == 1 && owner.tracker.listener != null)
            owner.tracker.listener.onProgress(owner.tracker.progress);
    }
}
