/*
 * Posted to run later: makes the center view visible, then sets the float layout's expanded state
 * to showCenter with false as the second argument.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.view.View;

class DelayedShowRunnable implements Runnable {

    final LiveFloatWindowManager presenter;
    final boolean showCenter;

    DelayedShowRunnable(LiveFloatWindowManager presenter, boolean showCenter) {
        this.presenter = presenter;
        this.showCenter = showCenter;
    }

    @Override
    public void run() {
        presenter.controllerView.setViewVisibility(View.VISIBLE);
        presenter.floatLayout.setExpanded(showCenter, false);
    }
}
