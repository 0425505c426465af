package com.talrario.screen.recorder.media;

/**
 * When run, passes the saved file's path and duration to listener.onFileSaved.
 */
class FileSavedNotifyTask implements Runnable {

    final VideoStitcher2 stitcher;
    final RecorderListener listener;
    final String path;
    final long duration;

    FileSavedNotifyTask(VideoStitcher2 stitcher, RecorderListener listener, String path, long duration) {
        this.stitcher = stitcher;
        this.listener = listener;
        this.path = path;
        this.duration = duration;
    }

    @Override
    public void run() {
        listener.onFileSaved(path, duration);
    }
}
