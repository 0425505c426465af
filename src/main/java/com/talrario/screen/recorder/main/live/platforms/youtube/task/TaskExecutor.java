/*
 * Shares one cached thread pool for all submitted tasks. The pool creates threads as needed and
 * reuses idle ones, so a submit never queues.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    static ExecutorService executor = Executors.newCachedThreadPool();

    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
