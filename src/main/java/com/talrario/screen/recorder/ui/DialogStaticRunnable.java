package com.talrario.screen.recorder.ui;

/**
 * Runs QueuedToast's pending work. It holds no state, so one instance can be shared.
 */
final class DialogStaticRunnable implements Runnable {
    DialogStaticRunnable() {
    }

    @Override
    public void run() {
        QueuedToast.runPending();
    }
}
