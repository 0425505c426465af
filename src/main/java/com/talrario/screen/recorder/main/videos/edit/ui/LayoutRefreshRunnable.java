/*
 * Re-lays out and then redraws the given view when run.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.view.View;

class LayoutRefreshRunnable implements Runnable {

    final View view;

    LayoutRefreshRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
        view.invalidate();
    }
}
