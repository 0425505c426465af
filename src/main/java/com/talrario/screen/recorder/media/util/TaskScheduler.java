package com.talrario.screen.recorder.media.util;

import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

/**
 * Runs TickTasks on the main looper, each after its delay, until it reports itself finished or
 * is removed.
 */
public class TaskScheduler {
    final SparseArray<TickTask> tasks = new SparseArray<>();
    private final CallbackHandler handler = new CallbackHandler(this, Looper.getMainLooper());

    public void add(TickTask task) {
        synchronized (tasks) {
            tasks.put(task.requestCode, task);
        }
        handler.removeMessages(task.requestCode);
        Message message = Message.obtain();
        message.what = task.requestCode;
        handler.sendMessageDelayed(message, task.delayMillis);
    }

    public void remove(TickTask task) {
        synchronized (tasks) {
            tasks.remove(task.requestCode);
        }
        handler.removeMessages(task.requestCode);
    }
}
