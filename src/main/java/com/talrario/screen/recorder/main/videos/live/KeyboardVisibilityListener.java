package com.talrario.screen.recorder.main.videos.live;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * listen to keyboard's open or close
 */

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Uses the anchor view's visible frame height to detect the keyboard showing or hiding.
     */
    final LayoutChangeWatcher activity;

    KeyboardVisibilityListener(LayoutChangeWatcher activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.anchorView.getWindowVisibleDisplayFrame(r);
        int currentOrientation = activity.anchorView.getResources().getConfiguration().orientation;
        // When delay is nonzero, layouts in any other orientation are ignored entirely.
        if (activity.delay != 0 && currentOrientation != activity.delay) {
            return;
        }

        // After a rotation the orientation is recorded and the height baseline is reset to the
        // current visible height on that pass.
        if (activity.orientation != currentOrientation) {
            activity.orientation = currentOrientation;
            activity.previousHeight = r.height();
            /** here ignore the soft keyboard layout, because only the screen rotated,
             * the soft keyboard layout will be changed
             */
        } else {
            int visibleHeight = r.height();

            // The first measured height only sets the baseline, and no callback fires.
            if (activity.previousHeight == 0) {
                activity.previousHeight = visibleHeight;
            } else if (activity.previousHeight != visibleHeight) {
                // Example: a baseline of 1800 and a visible height of 1000 differ by 800, which is
                // over 200, so the keyboard counts as shown.
                if (activity.previousHeight - visibleHeight > 200) {
                    //keyboard is on
                    if (activity.listener != null) {
                        activity.listener.onKeyboardShown();
                    }
                    // The baseline moves only when a callback-level change is seen. Changes of 200
                    // px or less keep the old baseline.
                    activity.previousHeight = visibleHeight;
                } else if (visibleHeight - activity.previousHeight > 200) {
                    //keyboard is off
                    if (activity.listener != null) {
                        activity.listener.onKeyboardHidden();
                    }
                    activity.previousHeight = visibleHeight;
                }
            }
        }
    }
}
