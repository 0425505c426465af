/*
 * Runs scheduled tasks on a Looper. The what of each message selects a task from the scheduler,
 * and the task is posted again after its delay until process returns true.
 */
package com.talrario.screen.recorder.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskMessageHandler extends Handler {
    final DelayedTaskScheduler scheduler;

    TaskMessageHandler(DelayedTaskScheduler scheduler, Looper looper) {
        super(looper);
        this.scheduler = scheduler;
    }

    @Override
    public void handleMessage(Message msg) {
        int key = msg.what;
        DelayedMessageTask task = null;
        // Only the lookup holds the lock; process runs outside it.
        synchronized (this.scheduler.tasks) {
            task = this.scheduler.tasks.get(key);
        }
        if (task != null) {
            Object message = msg.obj;
            if (task.process(message)) {
                // Also clears any other pending messages for this key.
                removeMessages(key);
                return;
            }
            Message m = Message.obtain();
            m.what = key;
            m.obj = message;
            sendMessageDelayed(m, task.delayMillis);
        }
    }
}
