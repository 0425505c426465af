/*
 * Hides the overlay with GONE, which also frees its layout space; hide() runs it on the main
 * thread.
 */
package com.talrario.screen.recorder.main.videos.ui;

import android.view.View;

class HideRunnable implements Runnable {
    final ShareCuttingView view;

    HideRunnable(ShareCuttingView view) {
        this.view = view;
    }

    public void run() {
        view.setVisibility(View.GONE);
    }
}
