/*
 * Finishes the GIF switch-on sequence that GifFloatView starts. When the icon animation ends, it
 * hides the full-screen panel, enables the GIF recorder, reports gif_open and dismisses the
 * toolbox. Its other three callbacks are empty.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.animation.Animator;

import com.talrario.screen.recorder.main.gif.GifRecorderManager;

class GifAnimationListener implements Animator.AnimatorListener {
    final GifFloatView owner;

    GifAnimationListener(GifFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.floatWindow.hide();
        GifRecorderManager.enable(owner.adapter.toolbox.context);
        owner.adapter.toolbox.reportSetting("gif_open");
        FloatingToolbox.dismissToolbox();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
