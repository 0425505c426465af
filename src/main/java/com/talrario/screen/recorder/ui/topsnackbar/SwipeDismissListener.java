/*
 * Reacts to swipe gestures on the snackbar. A completed swipe hides the view and reports the
 * dismissal with event 0. Dragging pauses the manager's timeout, and returning to idle restarts
 * it.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.support.design.widget.SwipeDismissBehavior;
import android.view.View;

class SwipeDismissListener implements SwipeDismissBehavior.OnDismissListener {
    final TopSnackbar snackbar;

    SwipeDismissListener(TopSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onDismiss(View view) {
        view.setVisibility(View.GONE);
        snackbar.dispatchDismiss(0);
    }

    @Override
    public void onDragStateChanged(int state) {
        switch (state) {
            // Settling falls through to dragging, so the timeout stays paused until the view comes
            // to rest.
            case SwipeDismissBehavior.STATE_SETTLING:

            case SwipeDismissBehavior.STATE_DRAGGING:
                SnackbarManager.getInstance().pauseTimeout(snackbar.snackbarView);
                break;
            case SwipeDismissBehavior.STATE_IDLE:

                SnackbarManager.getInstance().restoreTimeout(snackbar.snackbarView);
                break;
            default:
                // Do nothing
                break;
        }
    }
}
