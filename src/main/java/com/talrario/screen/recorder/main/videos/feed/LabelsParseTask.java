/*
 * Parses a label array into categories, then posts the result (which may be null) to the main
 * thread through FeedListRunnable; nothing is posted when feedListener.listener is null.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;

import org.json.JSONArray;

class LabelsParseTask implements Runnable {

    final JSONArray array;
    final FeedJsonArrayListener feedListener;

    LabelsParseTask(FeedJsonArrayListener feedListener, JSONArray array) {
        this.feedListener = feedListener;
        this.array = array;
    }

    @Override
    public void run() {
        final ArrayList<Category> categories = VideoFeedManager.parseCategories(array);
        if (feedListener.listener != null) {
            TaskRunner.runOnMainThread(new FeedListRunnable(this, categories));
        }
    }

}
