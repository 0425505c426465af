/*
 * Swipe-to-dismiss behavior for the snackbar's content layout that also holds the auto-dismiss
 * timeout while a finger is on it. Touches outside the child's bounds leave the timeout alone.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.view.MotionEvent;

final class SwipeTouchBehavior extends SwipeDismissBehavior<SnackbarContentLayout> {
    final TopSnackbar snackbar;

    SwipeTouchBehavior(TopSnackbar snackbar) {
        super();
        this.snackbar = snackbar;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, SnackbarContentLayout child, MotionEvent event) {
        // Pause the dismiss timeout while the user is touching the snackbar.
        if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
            // Down pauses the timeout, and up or cancel restarts its full duration; moves change
            // nothing.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    SnackbarManager.getInstance().pauseTimeout(snackbar.snackbarView);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    SnackbarManager.getInstance().restoreTimeout(snackbar.snackbarView);
                    break;
                default:
                    break;
            }
        }
        // The timeout handling never consumes the event; interception is left to
        // SwipeDismissBehavior so swiping still works.
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
