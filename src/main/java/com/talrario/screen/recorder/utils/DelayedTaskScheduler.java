package com.talrario.screen.recorder.utils;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

/**
 * Runs DelayedMessageTasks on one background thread shared by every scheduler (a task may call the
 * network; one that changes views posts that to the main thread), each under its own message code
 * (its what), again and again after its delay until its process returns true.
 */
public class DelayedTaskScheduler {
    private static HandlerThread thread;
    final SparseArray<DelayedMessageTask> tasks = new SparseArray<>();
    private final TaskMessageHandler handler;

    public DelayedTaskScheduler() {
        handler = new TaskMessageHandler(this, looper());
    }

    static synchronized Looper looper() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("DelayedTaskScheduler");
            thread.start();
        }
        return thread.getLooper();
    }

    /**
     * Registers the task and queues its first run: at once when runNow is set, else after its
     * delay. Unless keepPending is set, runs already queued for the task are dropped first.
     */
    public void schedule(DelayedMessageTask task, boolean runNow, boolean keepPending) {
        synchronized (tasks) {
            tasks.put(task.what, task);
        }
        if (!keepPending) {
            handler.removeMessages(task.what);
        }
        Message m = Message.obtain();
        m.what = task.what;
        m.obj = task.payload;
        handler.sendMessageDelayed(m, runNow ? 0 : task.delayMillis);
    }

    /**
     * Queues the task's first run after its delay, replacing runs already queued.
     */
    public void schedule(DelayedMessageTask task) {
        schedule(task, false, false);
    }

    public void cancel(DelayedMessageTask task) {
        cancel(task, false);
    }

    /**
     * Drops the task's queued runs. The task stays registered for a later schedule unless
     * unregister is set.
     */
    public void cancel(DelayedMessageTask task, boolean unregister) {
        if (task == null) {
            return;
        }
        handler.removeMessages(task.what);
        if (unregister) {
            synchronized (tasks) {
                tasks.remove(task.what);
            }
        }
    }

    public void stop(DelayedMessageTask task, boolean unregister) {
        cancel(task, unregister);
    }

    public void remove(DelayedMessageTask task) {
        cancel(task, true);
    }

    /**
     * Drops every queued run and every task.
     */
    public void quit() {
        handler.removeCallbacksAndMessages(null);
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public void shutdown() {
        quit();
    }
}
