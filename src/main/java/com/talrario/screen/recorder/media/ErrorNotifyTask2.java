package com.talrario.screen.recorder.media;

/**
 * When run, passes message and time to listener.onFileSaved.
 */
class ErrorNotifyTask2 implements Runnable {

    final VideoStitcher2 cutter;
    final RecorderListener listener;
    final String message;
    final long time;

    ErrorNotifyTask2(VideoStitcher2 cutter, RecorderListener listener, String message, long time) {
        this.cutter = cutter;
        this.listener = listener;
        this.message = message;
        this.time = time;
    }

    @Override
    public void run() {
        listener.onFileSaved(message, time);
    }
}
