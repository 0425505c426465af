/*
 * A task keyed by what, which TaskMessageHandler posts again every delayMillis until process
 * returns true.
 */
package com.talrario.screen.recorder.utils;

public abstract class DelayedMessageTask {
    long delayMillis;
    Object payload;
    int what;

    public DelayedMessageTask(int delayMillis, int what) {
        this.delayMillis = delayMillis;
        this.what = what;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public abstract boolean process(Object payload);
}
