/*
 * Main-thread body of show(). It registers the layout check before making the view visible, so the
 * check sees the layout pass that the visibility change starts.
 */
package com.talrario.screen.recorder.main.videos.ui;

import android.view.View;

class ShowRunnable implements Runnable {
    final ShareCuttingView view;

    ShowRunnable(ShareCuttingView view) {
        this.view = view;
    }

    public void run() {
        view.adjustLayout();
        view.setVisibility(View.VISIBLE);
    }
}
