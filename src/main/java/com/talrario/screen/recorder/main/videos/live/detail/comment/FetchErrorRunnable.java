/*
 * Routes a fetch error: a message containing a 403 code goes to onError, and anything else,
 * including a null message, goes to onFailure.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class FetchErrorRunnable implements Runnable {
    final CommentsFetchTask task;
    final String message;

    FetchErrorRunnable(CommentsFetchTask task, String message) {
        this.task = task;
        this.message = message;
    }
    @Override
    public void run() {
        if (message != null && message.contains("\"code\" : 403")) {
            task.callback.onError(message);
        } else {
            task.callback.onFailure(message);
        }
    }
}
