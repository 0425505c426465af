/*
 * Turns handler messages into TopSnackbar calls: what 0 shows the snackbar, and what 1 hides it
 * with arg1 as the event. obj must be the TopSnackbar.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.os.Handler;
import android.os.Message;

final class SnackbarMessageCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = false;
        switch(message.what) {
            case 0:
                ((TopSnackbar)message.obj).show();
                // Falls through to default's break, so this case still returns true.
                handled = true;
            default:
                break;
            case 1:
                ((TopSnackbar)message.obj).hide(message.arg1);
                handled = true;
                break;
        }

        return handled;
    }
}
