/*
 * Sets the progress label from a string resource id. Here progress holds that id, not a
 * percentage, because TextView.setText(int) looks up a resource.
 */
package com.talrario.screen.recorder.main.videos.ui;

class ProgressTextRunnable implements Runnable {
    final ShareCuttingView view;
    final int progress;

    ProgressTextRunnable(ShareCuttingView view, int progress) {
        this.view = view;
        this.progress = progress;
    }

    public void run() {
        view.progressText.setText(progress);
    }
}
