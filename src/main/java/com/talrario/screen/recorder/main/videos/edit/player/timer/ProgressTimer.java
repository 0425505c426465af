/*
 * Wall-clock playback timer whose progress ProgressHandler advances on the main looper from
 * SystemClock.elapsedRealtime, reading and writing this timer's package-private fields. start
 * stamps the current time and queues an immediate tick. pause and reset cancel pending ticks;
 * pause drops the timestamp and reset zeroes progress. setProgress only stores the value, and the
 * next tick counts onward from it.
 */
package com.talrario.screen.recorder.main.videos.edit.player.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ProgressTimer implements ProgressController {

    ProgressListener listener;
    int duration;
    int progress;
    private Handler handler;
    private boolean running;
    /**
     * -1 means there is no time base, so a tick adds no elapsed time.
     */
    long startTime = -1;

    public ProgressTimer(int duration) {
        this.duration = duration;
        handler = new ProgressHandler(this, Looper.getMainLooper());
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void start() {
        running = true;
        // Stamped before the immediate tick, so the first tick adds almost no time.
        startTime = SystemClock.elapsedRealtime();
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void pause() {
        startTime = -1;
        handler.removeMessages(1);
        running = false;
    }

    @Override
    public void reset() {
        progress = 0;
        handler.removeMessages(1);
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
