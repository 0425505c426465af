/*
 * Runs one poll for each MSG_POLL message on the task's thread and schedules the next one, so
 * polling continues until the task stops.
 */
package com.talrario.screen.recorder.main.live.common.platform.poll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PollHandler extends Handler {

    static final int MSG_POLL = 0;

    final PollTask task;

    PollHandler(PollTask task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_POLL:
                // Checked on every message, so a poll already queued when stop ran does nothing
                // and the loop ends.
                if (task.running) {
                    task.fetchData();
                    task.processData();
                    // schedule the next poll after the task's interval
                    Message message = task.handler.obtainMessage(PollHandler.MSG_POLL);
                    // The delay is in milliseconds. With the default 30000, the next poll starts
                    // 30 seconds after this one finishes processing.
                    task.handler.sendMessageDelayed(message, task.interval);
                }
                break;
        }
    }
}
