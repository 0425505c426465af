/*
 * Carries one progress value, captured when the converter reported it, and applies it to the
 * progress view when run on the main thread.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

class ProgressUpdateRunnable implements Runnable {

    final ConvertTaskListener task;
    final int progress;

    ProgressUpdateRunnable(ConvertTaskListener taskListener, int progressValue) {
        this.task = taskListener;
        this.progress = progressValue;
    }

    @Override
    public void run() {
        this.task.progressView.setProgress(this.progress);
    }

}
