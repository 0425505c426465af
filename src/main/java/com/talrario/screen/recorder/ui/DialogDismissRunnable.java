package com.talrario.screen.recorder.ui;

/**
 * When run, detaches the queued toast's view.
 */
class DialogDismissRunnable implements Runnable {
    final QueuedToast toast;

    DialogDismissRunnable(QueuedToast queuedToast) {
        this.toast = queuedToast;
    }

    @Override
    public void run() {
        this.toast.detachView();
    }
}
