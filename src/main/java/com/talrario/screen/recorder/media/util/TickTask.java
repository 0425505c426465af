package com.talrario.screen.recorder.media.util;

/**
 * A task that a TaskScheduler runs again and again, delayMillis apart, until tick returns true.
 * The request code tells its messages apart from other tasks'.
 */
public abstract class TickTask {
    final int requestCode;
    long delayMillis;

    public TickTask(int requestCode, int delayMillis) {
        this.requestCode = requestCode;
        this.delayMillis = delayMillis;
    }

    /**
     * @return true when the task is finished and is not to run again
     */
    public abstract boolean tick(Object state);

    public void setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Sets the delay before the next run.
     */
    public void setTime(int delayMillis) {
        this.delayMillis = delayMillis;
    }
}
