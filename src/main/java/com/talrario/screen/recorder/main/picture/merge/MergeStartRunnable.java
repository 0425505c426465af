/*
 * Runnable that calls onMergeStart on the listener held by the given MergeTask.
 */
package com.talrario.screen.recorder.main.picture.merge;

class MergeStartRunnable implements Runnable {
    final MergeTask task;

    MergeStartRunnable(MergeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.listener.onMergeStart();
    }
}
