/*
 * Hides the dialog's loading bar, reached through the SetSourceRunnable that posts it, once the
 * picture source has been set.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final SetSourceRunnable sourceRunnable;

    HideProgressRunnable(SetSourceRunnable setSourceRunnable) {
        this.sourceRunnable = setSourceRunnable;
    }

    @Override
    public void run() {
        // Hiding is skipped when the dialog has no loading bar.
        if (this.sourceRunnable.dialog.loadingBar != null) {
            this.sourceRunnable.dialog.loadingBar.setVisibility(View.GONE);
        }
    }
}
