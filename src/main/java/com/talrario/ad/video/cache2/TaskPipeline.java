/*
 * Chains transformers so that each step's output is the next step's input. Each step runs either
 * on EventBus's worker thread (mode 1) or posted to the main thread (mode 0). execute starts at
 * index 0 with a null input, and each step's runnable calls runFrom with the next index, so steps
 * run strictly one after another even across threads. The end of the chain reports the last output
 * and clears the task list; a failing step reports its error and nothing after it runs.
 */
package com.talrario.ad.video.cache2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskPipeline<T> {
    ArrayList<TransformEntry<T>> tasks = new ArrayList<>();
    private TaskCallback callback;

    /**
     * Null transformers are skipped; the pipeline itself is returned so calls can be chained.
     */
    public TaskPipeline addBackground(Transformer<T> t) {
        if (t != null) {
            tasks.add(new TransformEntry<>(1, t));
        }
        return this;
    }

    public TaskPipeline addMain(Transformer<T> t) {
        if (t != null) {
            tasks.add(new TransformEntry<>(0, t));
        }
        return this;
    }

    /**
     * With no steps it does nothing and does not store the callback. The list passed on is an
     * unmodifiable view of tasks, not a copy.
     */
    public void execute(TaskCallback callback) {
        if (tasks.size() > 0) {
            this.callback = callback;
            runFrom(Collections.unmodifiableList(tasks), 0, null);
        }
    }

    /**
     * Runs with no callback, so the final output and any errors are dropped.
     */
    public void start() {
        execute(null);
    }

    @SuppressWarnings("unchecked")
    void runFrom(final List<TransformEntry<T>> pipeline, final int index,
                 final T input) {
        // With three steps, the runnable for index 2 calls runFrom with 3, which equals the size
        // and ends the chain.
        if (index >= pipeline.size()) {
            if (callback != null) {
                try {
                    callback.onSuccess(input);
                } catch (Exception e) {
                    // An exception thrown by onSuccess is passed to onError with an index equal to
                    // the pipeline size.
                    notifyError(e, index, input);
                }
            }
            // Clearing empties the list, so the same pipeline can be filled and run again.
            tasks.clear();
        } else {
            final TransformEntry task = pipeline.get(index);
            int mode = task.mode;
            // addBackground sets mode 1 and addMain sets mode 0; these are the only two cases
            // handled.
            if (mode == 1) {
                EventBus.instance.executor.execute(new BackgroundTaskRunnable(this, task, input, pipeline, index));
            } else if (mode == 0) {
                EventBus.instance.mainHandler.post(new MainTaskRunnable(this, task, input, pipeline, index));
            }
        }
    }

    @SuppressWarnings("unchecked")
    void notifyError(Exception e, int index, T input) {
        if (callback != null) {
            callback.onError(e, index, input);
        }
    }
}
