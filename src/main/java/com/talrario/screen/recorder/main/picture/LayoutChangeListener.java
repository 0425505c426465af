/*
 * Rebuilds the edit activity's crop engine whenever the watched rectangle changes, then updates
 * the mode; when no engine is active, a change does nothing.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.Rect;

import com.talrario.screen.recorder.main.picture.ui.RectListener;

class LayoutChangeListener implements RectListener {
    final PictureEditActivity activity;

    LayoutChangeListener(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRectChanged(Rect rect) {
        if (this.activity.cropEngine != null) {
            this.activity.cropEngine = null;
            this.activity.ensureCropEngine();
            this.activity.updateMode();
        }
    }
}
