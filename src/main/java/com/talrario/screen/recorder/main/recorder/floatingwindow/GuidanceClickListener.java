/*
 * Click handler that hides the guidance overlay. If a dismiss task is still pending, it also
 * removes that task from the overlay's handler and clears the reference, so the task cannot fire
 * later.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.View;

class GuidanceClickListener implements View.OnClickListener {
    final GuidanceOverlay overlay;

    GuidanceClickListener(GuidanceOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.hide();
        if (overlay.dismissRunnable != null) {
            overlay.handler.removeCallbacks(overlay.dismissRunnable);
            overlay.dismissRunnable = null;
        }
    }
}
