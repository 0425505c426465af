/*
 * Drives ProgressTimer on the main looper. On message 1, it adds the real time elapsed since the
 * last tick to progress, caps progress at duration and reports it. It then reposts itself every 50
 * ms until progress reaches duration.
 */
package com.talrario.screen.recorder.main.videos.edit.player.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class ProgressHandler extends Handler {
    final ProgressTimer timer;

    ProgressHandler(ProgressTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }

        // Drops any queued tick so only one tick chain runs.
        removeMessages(1);
        // A startTime of -1, set by pause, means no elapsed time is added on this tick.
        if (timer.startTime > 0) {
            long span = SystemClock.elapsedRealtime() - timer.startTime;
            timer.progress += span;
        }
        timer.startTime = SystemClock.elapsedRealtime();
        // For example, progress 4980 plus 50 ms elapsed gives 5030, which is capped to a duration
        // of 5000 and triggers onComplete.
        if (timer.progress > timer.duration) {
            timer.progress = timer.duration;
        }
        // Without a listener, no further tick is posted and onComplete never fires.
        if (timer.listener != null) {
            timer.listener.onProgress(timer.progress);
            if (timer.progress == timer.duration) {
                timer.listener.onComplete();
            } else {
                sendEmptyMessageDelayed(1, 50);
            }
        }
    }
}
