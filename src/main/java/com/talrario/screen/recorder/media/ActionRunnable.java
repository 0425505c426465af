package com.talrario.screen.recorder.media;

class ActionRunnable implements Runnable {
    /**
     * The VideoStitcher2 instance this task belongs to.
     */
    final VideoStitcher2 owner;
    /**
     * The action wrapped by this task.
     */
    final RecorderListener task;

    ActionRunnable(VideoStitcher2 videoStitcher2, RecorderListener recorderListener) {
        owner = videoStitcher2;
        task = recorderListener;
    }

    /**
     * Running this calls only the wrapped listener's onStart, on whichever thread runs it.
     */
    @Override
    public void run() {
        task.onStart();
    }
}
