/*
 * Runnable carrying a stitcher, a listener and an exception; run passes the exception to the
 * listener's onError.
 */
package com.talrario.screen.recorder.media;

class ErrorTask implements Runnable {

    final RecorderListener listener;
    final VideoStitcher2 cutter;
    final Exception error;

    ErrorTask(VideoStitcher2 cutter, RecorderListener listener, Exception error) {
        this.cutter = cutter;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onError(error);
    }
}
