package com.talrario.screen.recorder.main.videos.edit.ui;

class LayoutRefreshRunnable implements Runnable {

    final RefreshableView view;

    LayoutRefreshRunnable(RefreshableView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Requests a new layout as well as a redraw, since invalidate alone does not remeasure.
        view.requestLayout();
        view.invalidate();
    }
}
