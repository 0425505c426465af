/*
 * Shows the guidance overlay anchored at the centre of the GIF floating window's content view,
 * using the GIF guidance layout.
 */
package com.talrario.screen.recorder.main.gif;

import android.graphics.Point;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.GuidanceOverlay;
import com.talrario.screenrecorder.R;

final class ShowGuidanceRunnable implements Runnable {

    final GuidanceOverlay guidanceWindow;


    ShowGuidanceRunnable(GuidanceOverlay guidanceWindow) {
        this.guidanceWindow = guidanceWindow;
    }

    @Override
    public void run() {
        // The window may have been stopped during the posting delay, so the guide is skipped when
        // floatManager is null.
        if (GifRecorderManager.floatManager != null) {
            Point point = FloatingWindowUtils.getCenterPoint(GifRecorderManager.floatManager.contentView);
            guidanceWindow.addAnchor(point, R.layout.durec_floating_window_gif_record_guidance_layout);
            guidanceWindow.show();
        }
    }
}
