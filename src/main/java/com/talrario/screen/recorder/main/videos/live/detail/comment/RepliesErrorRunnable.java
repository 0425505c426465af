/*
 * Reports a reply fetch failure to the callback with the exception's message, which
 * RepliesLoadCallback answers by expanding the thread's existing replies.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import java.io.IOException;

class RepliesErrorRunnable implements Runnable {
    final RepliesFetchTask task;
    final IOException exception;

    RepliesErrorRunnable(RepliesFetchTask task, IOException exception) {
        this.task = task;
        this.exception = exception;
    }
    @Override
    public void run() {
        task.callback.onError(exception.getMessage());
    }
}
