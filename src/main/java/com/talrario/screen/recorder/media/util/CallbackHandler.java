package com.talrario.screen.recorder.media.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs scheduled TickTasks on the given looper; message.what is the request code used to look
 * the task up in host.tasks.
 */
class CallbackHandler extends Handler {
    final TaskScheduler host;

    CallbackHandler(TaskScheduler taskScheduler, Looper looper) {
        super(looper);
        this.host = taskScheduler;
    }

    @Override
    public void handleMessage(Message message) {
        int requestCode = message.what;
        TickTask delayedTask;
        // The lock covers only the lookup, so execute runs without holding host.tasks.
        synchronized (host.tasks) {
            delayedTask = (TickTask) host.tasks.get(requestCode);
        }
        // A task missing from the map ends the cycle: its message is dropped and not resent.
        if (delayedTask != null) {
            Object obj = message.obj;
            if (delayedTask.tick(obj)) {
                // Also clears any other queued messages for this code, so a finished task never
                // fires again.
                removeMessages(requestCode);
                return;
            }
            // Not finished yet: reschedule the same task after its delay
            Message obtain = Message.obtain();
            obtain.what = requestCode;
            obtain.obj = obj;
            sendMessageDelayed(obtain, delayedTask.delayMillis);
        }
    }
}
