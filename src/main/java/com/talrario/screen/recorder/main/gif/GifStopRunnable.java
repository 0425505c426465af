/*
 * Closes the recorder's image reader; GifRecorder.stop runs it on TaskRunner after releasing the
 * display.
 */
package com.talrario.screen.recorder.main.gif;

class GifStopRunnable implements Runnable {
    final GifRecorder recorder;

    GifStopRunnable(GifRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.imageReader.close();
    }
}
