package com.talrario.screen.recorder.ui.topsnackbar;

import android.view.View;

/**
 * A snackbar view taken off the window while still shown or queued is reported dismissed.
 */
class AttachStateListener implements ViewEventListener {
    final TopSnackbar snackbar;

    AttachStateListener(TopSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onViewShown(View child) {
    }

    @Override
    public void onViewHidden(View child) {
        if (snackbar.isShownOrQueued()) {
            TopSnackbar.handler.post(new DismissRunnable(this));
        }
    }
}
