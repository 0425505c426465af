/*
 * When run, calls target.onProgress with the index fixed at construction, so a progress report can
 * be passed as a Runnable.
 */
package com.talrario.screen.recorder.media;

class IndexedRunnable implements Runnable {
    final VideoStitcher2 owner;
    final RecorderListener target;
    final int index;

    IndexedRunnable(VideoStitcher2 stitcher, RecorderListener target, int index) {
        owner = stitcher;
        this.target = target;
        this.index = index;
    }

    public void run() {
        target.onProgress(index);
    }
}
