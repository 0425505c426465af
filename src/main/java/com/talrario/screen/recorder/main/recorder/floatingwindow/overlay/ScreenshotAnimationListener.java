package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.animation.Animator;

import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotFloatingController;

class ScreenshotAnimationListener implements Animator.AnimatorListener {
    final ScreenshotFloatPanel owner;

    ScreenshotAnimationListener(ScreenshotFloatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Hides the panel window, enables the floating screenshot control, reports, then closes the
     * toolbox. owner.adapter reaches the toolbox through the panel's adapter.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.window.hide();
        ScreenshotFloatingController.enable(owner.adapter.toolbox.context);
        owner.adapter.toolbox.reportSetting("screenshot_open");
        FloatingToolbox.dismissToolbox();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
