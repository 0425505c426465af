/*
 * Runnable that delivers a parsed list to onSuccess of the FeedCategoriesCallback reached through
 * the task's FeedJsonArrayListener.
 */
package com.talrario.screen.recorder.main.videos.feed;

import java.util.ArrayList;

class FeedListRunnable implements Runnable {
    final LabelsParseTask loadTask;
    final ArrayList list;

    FeedListRunnable(LabelsParseTask loadTask, ArrayList list) {
        this.loadTask = loadTask;
        this.list = list;
    }

    @Override
    public void run() {
        loadTask.feedListener.listener.onSuccess(list);
    }
}
