/*
 * Delivers an empty page to the fetch task's callback with a null next page token, which
 * CommentsLoadCallback stores in panel.nextPageToken.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import java.util.List;

class EmptyCommentsRunnable implements Runnable {
    final CommentsFetchTask task;
    final List comments;

    EmptyCommentsRunnable(CommentsFetchTask task, List comments) {
        this.task = task;
        this.comments = comments;
    }

    @Override
    public void run() {
        task.callback.onComments(comments, null);
    }
}
