/*
 * Starts the recorder's capture when run, so callers can post the start to a handler or executor.
 */
package com.talrario.screen.recorder.main.gif;

class GifDelayedStartRunnable implements Runnable {
    final GifRecorder2 recorder;

    GifDelayedStartRunnable(GifRecorder2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.capture.start();
    }
}
