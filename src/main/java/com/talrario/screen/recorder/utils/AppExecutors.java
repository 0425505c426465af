package com.talrario.screen.recorder.utils;

/**
 * Short forms of TaskRunner: background work and the main looper.
 */
public class AppExecutors {

    /**
     * TaskRunner under the name some callers give it.
     */
    public static class TaskRunner extends com.talrario.screen.recorder.utils.thread.TaskRunner {
        private TaskRunner() {
        }
    }

    public static void execute(Runnable task) {
        TaskRunner.execute(task);
    }

    public static void onBackgroundThread(Runnable task) {
        TaskRunner.execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        TaskRunner.runOnMainThread(task);
    }
}
