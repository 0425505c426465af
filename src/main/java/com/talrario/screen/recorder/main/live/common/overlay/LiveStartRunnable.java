/*
 * Run by onLiveToggle after the menu expands, it reports the center view's move and makes it
 * clickable again.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

class LiveStartRunnable implements Runnable {
    final LiveFloatWindowManager manager;

    LiveStartRunnable(LiveFloatWindowManager m) {
        manager = m;
    }

    @Override
    public void run() {
        manager.controllerView.reportMove();
        manager.controllerView.setViewClickable(true);
    }
}
