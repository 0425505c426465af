package com.talrario.screen.recorder.main.videos.live.detail.comment;

import java.util.List;

class RepliesLoadedRunnable implements Runnable {
    final RepliesFetchTask task;
    /**
     * Raw list handed unchanged to onReplies. RepliesFetchTask fills it with CommentItem entries.
     */
    final List replies;

    RepliesLoadedRunnable(RepliesFetchTask task, List replies) {
        this.task = task;
        this.replies = replies;
    }

    @Override
    public void run() {
        task.callback.onReplies(replies);
    }
}
