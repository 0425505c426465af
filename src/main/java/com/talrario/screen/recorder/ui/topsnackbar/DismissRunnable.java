/*
 * When run, reports the listener's snackbar as dismissed with event code 3.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

class DismissRunnable implements Runnable {
    final AttachStateListener listener;

    DismissRunnable(AttachStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.snackbar.onDismissed(3);
    }
}
