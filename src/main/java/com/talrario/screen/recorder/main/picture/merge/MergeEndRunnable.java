/*
 * Runnable that calls onMergeEnd on the listener held by the given MergeTask.
 */
package com.talrario.screen.recorder.main.picture.merge;

class MergeEndRunnable implements Runnable {
    final MergeTask task;

    MergeEndRunnable(MergeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.listener.onMergeEnd();
    }
}
