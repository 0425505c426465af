package com.talrario.screen.recorder.main.videos.feed;

import java.util.ArrayList;

/**
 * Main-thread end of a feed page load: onRequestFinished first, then onResult with the parsed
 * list, which may be null.
 */
class FeedResultNotifier implements Runnable {
    final JsonParseRunnable task;
    final ArrayList<FeedVideo> result;
    final int totalRows;

    FeedResultNotifier(JsonParseRunnable task, ArrayList<FeedVideo> result, int totalRows) {
        this.task = task;
        this.result = result;
        this.totalRows = totalRows;
    }

    @Override
    public void run() {
        task.owner.callback.onRequestFinished();
        task.owner.callback.onResult(result, totalRows);
    }
}
