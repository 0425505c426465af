/*
 * Runnable that requests a new layout pass and then a redraw of the held view.
 */
package com.talrario.screen.recorder.main.picture.ui;

class ViewRefreshTask implements Runnable {
    final MosaicView view;

    ViewRefreshTask(MosaicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
        view.invalidate();
    }
}
