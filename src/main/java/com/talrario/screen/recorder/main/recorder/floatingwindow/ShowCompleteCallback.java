/*
 * Animation-end callback that, while the center menu is still showing, snaps it to the nearest
 * edge and then runs a HideMenuCallback.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class ShowCompleteCallback implements AnimationEndCallback {
    final FloatingWindowOwner owner;

    ShowCompleteCallback(FloatingWindowOwner fw) {
        owner = fw;
    }

    @Override
    public void onDone() {
        if (owner.floatingWindow.centerMenu.isShowing()) {
            owner.floatingWindow.centerMenu.snapToNearestEdge(new HideMenuCallback(this));
        }
    }
}
