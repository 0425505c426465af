/*
 * Optional show and dismiss hooks; both default to doing nothing.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

public abstract class SnackbarCallback {
    public void onDismissed(TopSnackbar transientBottomBar, int event) {}
    public void onShown(TopSnackbar sb) {}
}
