/*
 * When run, passes a new InterruptedException with a fixed message to a_2.a.
 */
package com.talrario.screen.recorder;

import com.baidu.a.a_2;

class InterruptRunnable implements Runnable {
    final RecorderApplication app;

    InterruptRunnable(RecorderApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        a_2.a(new InterruptedException("screen record interrupted"));
    }
}
