/*
 * Runnable carrying a stitcher and a listener; run calls the listener's onStop.
 */
package com.talrario.screen.recorder.media;

class StartTask implements Runnable {

    final RecorderListener listener;
    final VideoStitcher2 cutter;

    StartTask(VideoStitcher2 cutter, RecorderListener listener) {
        this.cutter = cutter;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStop();
    }
}
