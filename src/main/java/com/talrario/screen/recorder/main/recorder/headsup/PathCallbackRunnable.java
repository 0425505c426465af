/*
 * Posted to the main thread by BitmapSaveTask; delivers the saved path, possibly null, to that
 * task's callback.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

class PathCallbackRunnable implements Runnable {
    final String path;
    final BitmapSaveTask task;

    PathCallbackRunnable(BitmapSaveTask task, String imgPath) {
        this.task = task;
        this.path = imgPath;
    }

    @Override
    public void run() {
        this.task.callback.onResult(this.path);
    }
}
