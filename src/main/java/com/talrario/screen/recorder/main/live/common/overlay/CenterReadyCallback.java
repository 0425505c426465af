package com.talrario.screen.recorder.main.live.common.overlay;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;

class CenterReadyCallback implements AnimationEndCallback {

    final WindowEventListener presenter;

    CenterReadyCallback(WindowEventListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd() {
        // Acts only if the controller is still showing. After restore, the next animation end
        // stores the controller's position through applySizeParams.
        if (presenter.owner.controller.isShowing()) {
            presenter.owner.controller.restore();
            presenter.owner.controller.setAnimationEndCallback(() -> {
                // Checked again because the controller may be cleared before that later animation
                // ends.
                if (presenter.owner.controller != null) {
                    LiveFloatWindowManager.applySizeParams(presenter.owner.controller.getX(), presenter.owner.controller.getY());
                }
            });
        }
    }
}
