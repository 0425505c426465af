/*
 * When an animation ends, makes the center view clickable and visible, sets the float layout's
 * expanded state to showCenter with false as the second argument, and then runs the optional
 * follow-up.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.view.View;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;

class ShowCenterCallback implements AnimationEndCallback {

    final LiveFloatWindowManager presenter;
    final boolean showCenter;
    final Runnable onFinished;

    ShowCenterCallback(LiveFloatWindowManager presenter, boolean showCenter, Runnable onFinished) {
        this.presenter = presenter;
        this.showCenter = showCenter;
        this.onFinished = onFinished;
    }

    @Override
    public void onDone() {
        presenter.controllerView.setViewClickable(true);
        presenter.controllerView.setViewVisibility(View.VISIBLE);
        presenter.floatLayout.setExpanded(showCenter, false);
        // onFinished may be null. When present, it runs only after the view is visible and
        // clickable.
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
