package com.talrario.screen.recorder.main.recorder.floatingwindow;

/**
 * Posted task that refreshes the record icon and the timer view (flags 6) when run.
 */
class RecordModeRunnable implements Runnable {
    final RecorderStateListener listener;

    RecordModeRunnable(RecorderStateListener stateListener) {
        listener = stateListener;
    }

    public void run() {
        listener.floatingWindow.updateButtonIcons(6);
    }
}
