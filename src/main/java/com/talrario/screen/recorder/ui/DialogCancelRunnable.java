package com.talrario.screen.recorder.ui;

/**
 * When run, attaches the queued toast's view.
 */
class DialogCancelRunnable implements Runnable {
    final QueuedToast toast;

    DialogCancelRunnable(QueuedToast queuedToast) {
        this.toast = queuedToast;
    }

    @Override
    public void run() {
        this.toast.attachView();
    }
}
