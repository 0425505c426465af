/*
 * Starts the snackbar's entry animation on the first layout change of its view.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.view.View;

class DismissOnLayoutListener implements LayoutChangeListener {
    final TopSnackbar snackbar;

    DismissOnLayoutListener(TopSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b) {
        snackbar.animateIn();
        // Unregisters itself, so later layout passes do not restart the animation.
        snackbar.view.setOnLayoutChangeListener(null);
    }
}
