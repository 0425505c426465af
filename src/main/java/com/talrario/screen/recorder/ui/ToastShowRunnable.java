package com.talrario.screen.recorder.ui;

/**
 * When run, attaches the queued toast's view.
 */
class ToastShowRunnable implements Runnable {
    final QueuedToast toast;

    ToastShowRunnable(QueuedToast queuedToast) {
        this.toast = queuedToast;
    }

    @Override
    public void run() {
        this.toast.attachView();
    }
}
