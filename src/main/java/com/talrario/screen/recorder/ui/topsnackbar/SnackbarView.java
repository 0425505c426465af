package com.talrario.screen.recorder.ui.topsnackbar;

interface SnackbarView {
    /**
     * Called when the snackbar becomes the visible one.
     */
    void onShown();

    /**
     * Called when a snackbar has been dismissed.
     *
     * @param event the reason for the dismissal
     */
    void onDismissed(int event);
}
