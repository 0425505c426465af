/*
 * Runs one pipeline step's transformer on whatever thread executes it, normally EventBus's worker,
 * and hands the output to the step at the next index. An exception from the step goes to
 * notifyError with this step's index and input, and no further step runs.
 */
package com.talrario.ad.video.cache2;

import java.util.List;

class BackgroundTaskRunnable implements Runnable {
    final TaskPipeline owner;
    final List pipeline;
    final TransformEntry task;
    final Object input;
    final int index;

    BackgroundTaskRunnable(TaskPipeline owner, TransformEntry task, Object input, List pipeline,
                           int index) {
        this.owner = owner;
        this.task = task;
        this.input = input;
        this.pipeline = pipeline;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            Object output = task.transformer.transform(input);
            // Calling runFrom with index + 1 is what links the steps: the next step starts only
            // after this one has produced its output.
            owner.runFrom(this.pipeline, this.index + 1, output);
        } catch (Exception e) {
            owner.notifyError(e, index, input);
        }
    }
}
