/*
 * Runnable that, when run, passes the stored exception to onError of the owner's job, so the
 * delivery can be handed to another thread.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

class ErrorDispatcher implements Runnable {
    final JobRunnable owner;
    final Exception error;

    ErrorDispatcher(JobRunnable owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        owner.job.onError(error);
    }
}
