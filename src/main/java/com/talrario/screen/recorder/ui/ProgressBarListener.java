/*
 * Selection listener that writes each reported progress value into a ProgressBar.
 */
package com.talrario.screen.recorder.ui;

import android.widget.ProgressBar;

class ProgressBarListener implements OnSelectedListener {
    final ProgressBar bar;
    final ProgressController controller;

    ProgressBarListener(ProgressController progressController, ProgressBar progressBar) {
        this.controller = progressController;
        this.bar = progressBar;
    }

    @Override
    public void onSelected(int progress) {
        // Uses the plain setProgress overload, so the bar jumps to the value.
        this.bar.setProgress(progress);
    }
}
