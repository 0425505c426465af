/*
 * Handles closing the watermark overlay on the edit screen. The overlay view is taken off the
 * player and the removal is logged. The watermark entry is then cleared from the activity's
 * session and pushed to the shared session manager.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.ui.RenderOverlayView;
import com.talrario.screen.recorder.main.videos.edit.ui.PanelListener;

class WatermarkCloseListener implements PanelListener {

    final VideoEditActivity activity;

    final RenderOverlayView waterMarkView;

    WatermarkCloseListener(VideoEditActivity activity, RenderOverlayView watermark) {
        this.activity = activity;
        this.waterMarkView = watermark;
    }

    @Override
    public void onUpdated() {
        activity.getPlayer().removeOverlayView(waterMarkView);
        TrimEventLogger.trackWatermarkDelete();
        activity.editorState.watermark = null;
        // Applied so that later copies of the shared session carry no watermark.
        EditSessionManager.applySession(activity.editorState);
    }
}
