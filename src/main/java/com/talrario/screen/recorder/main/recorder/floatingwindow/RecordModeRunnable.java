package com.talrario.screen.recorder.main.recorder.floatingwindow;

/**
 * Posted task that puts the floating window into record mode 6 when run.
 */
class RecordModeRunnable implements Runnable {
    final RecorderStateListener listener;

    RecordModeRunnable(RecorderStateListener recorderstatelistener) {
        listener = recorderstatelistener;
    }

    public void run() {
        listener.floatingWindow.setRecordMode(6);
    }
}
