/*
 * Runs on the UI thread to turn a position and duration into the percentage and seconds values
 * shown by the circular progress view.
 */
package com.talrario.ad.video;

class ProgressUpdateRunnable implements Runnable {
    final ProgressListener listener;
    final int duration;
    final int progress;

    ProgressUpdateRunnable(ProgressListener listener, int duration, int progress) {
        this.listener = listener;
        this.duration = duration;
        this.progress = progress;
    }

    @Override
    public void run() {
        // remaining time in seconds and played percentage
        int seek = (duration - progress) / 1000;
        // For example, duration 30000 and progress 12000 give seek 18 and percent 40.
        int percent = (int) ((float) progress * 100.0F / duration);
        this.listener.adView.setProgressAndCount(percent, seek);
    }
}
