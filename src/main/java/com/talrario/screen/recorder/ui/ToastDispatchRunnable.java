package com.talrario.screen.recorder.ui;

/**
 * Runs QueuedToast's pending work. It holds no state, so one instance can be shared.
 */
final class ToastDispatchRunnable implements Runnable {
    ToastDispatchRunnable() {
    }

    @Override
    public void run() {
        QueuedToast.runPending();
    }
}
