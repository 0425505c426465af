/*
 * Holds a progress value fixed at creation and applies it to the circular progress bar when run on
 * the main thread.
 */
package com.talrario.screen.recorder.main.videos.ui;

class ProgressRunnable implements Runnable {
    final ShareCuttingView view;
    final int progress;

    ProgressRunnable(ShareCuttingView view, int progress) {
        this.view = view;
        this.progress = progress;
    }

    public void run() {
        view.progressBar.setProgress(progress);
    }
}
