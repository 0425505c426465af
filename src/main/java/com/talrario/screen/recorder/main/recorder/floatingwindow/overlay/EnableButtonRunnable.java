/*
 * Posted by DelayedSwitchListener; when its one-second delay ends, it re-enables that listener's
 * switch view.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

class EnableButtonRunnable implements Runnable {
    final DelayedSwitchListener listener;

    EnableButtonRunnable(DelayedSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.setEnabled(true);
    }
}
