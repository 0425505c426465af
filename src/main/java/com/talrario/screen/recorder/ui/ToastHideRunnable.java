package com.talrario.screen.recorder.ui;

/**
 * When run, detaches the queued toast's view.
 */
class ToastHideRunnable implements Runnable {
    final QueuedToast toast;

    ToastHideRunnable(QueuedToast queuedToast) {
        this.toast = queuedToast;
    }

    @Override
    public void run() {
        this.toast.detachView();
    }
}
