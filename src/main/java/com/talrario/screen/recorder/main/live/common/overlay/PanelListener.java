/*
 * Makes the controller view clickable while the panel is shown or its menu is open, and not
 * clickable when either is hidden or closed. Each callback sets the state outright, so the most
 * recent event decides it.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import com.talrario.screen.recorder.main.recorder.floatingwindow.core.MenuListener;

class PanelListener implements MenuListener {
    final LiveFloatWindowManager owner;

    PanelListener(LiveFloatWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
        owner.controllerView.setViewClickable(true);
    }

    @Override
    public void onHide() {
        owner.controllerView.setViewClickable(false);
    }

    @Override
    public void onMenuOpened() {
        owner.controllerView.setViewClickable(true);
    }

    @Override
    public void onMenuClosed() {
        owner.controllerView.setViewClickable(false);
    }
}
