/*
 * When an animation ends, restores the center view to full size if it is still showing, snaps it
 * to the nearest edge, and then passes its final x and y to
 * LiveFloatWindowManager.applySizeParams.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;

class CenterReadyCallback implements AnimationEndCallback {

    final WindowEventListener presenter;

    CenterReadyCallback(WindowEventListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDone() {
        if (presenter.owner.controllerView.isShowing()) {
            presenter.owner.controllerView.restore();
            presenter.owner.controllerView.snapToNearestEdge(() -> {
                // Checked again because the snap finishes later, and the view may have been
                // cleared by then.
                if (presenter.owner.controllerView != null) {
                    LiveFloatWindowManager.applySizeParams(presenter.owner.controllerView.getX(), presenter.owner.controllerView.getY());
                }
            });
        }
    }
}
