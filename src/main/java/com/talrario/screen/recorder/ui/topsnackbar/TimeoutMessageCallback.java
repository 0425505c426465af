/*
 * Routes timeout messages from SnackbarManager's handler back to the manager, with the record as
 * the message's obj.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.os.Handler;
import android.os.Message;

class TimeoutMessageCallback implements Handler.Callback {
    final SnackbarManager manager;

    TimeoutMessageCallback(SnackbarManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = false;
        switch(message.what) {
            case 0:
                this.manager.handleTimeout((SnackbarRecord)message.obj);
                // Only what 0 returns true; any other message returns false, so Handler falls back
                // to its own handleMessage.
                handled = true;
            default:
                return handled;
        }
    }
}
