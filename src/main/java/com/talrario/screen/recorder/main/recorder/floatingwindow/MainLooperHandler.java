package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler of FloatDockListener: message 1 brings up the close target under the centre window.
 */
class MainLooperHandler extends Handler {
    final FloatDockListener owner;

    MainLooperHandler(FloatDockListener mainlooperowner,
                      Looper looper) {
        super(looper);
        owner = mainlooperowner;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only message 1 is acted on; the dock listener removes it when the touch ends first.
        if (message.what == 1)
            owner.windowManager.closeWindow.show(owner.windowManager.centerMenu);
    }
}
