/*
 * Posted task that adds guidance anchors to the manager's guidance overlay and then shows the
 * overlay. The record guide points at the record image's centre whenever it is requested. The
 * tools and live guides also need the menu to be expanded, and point at the tools button's left
 * centre and the live button's bottom centre. Each guide that is added is marked as shown in
 * AppSettings, so it is not offered again.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screenrecorder.R;

class MenuOpenRunnable implements Runnable {
    final MenuStateCallback menuCallback;
    final boolean showRecordGuide;
    final boolean showToolsGuide;
    final boolean menuExpanded;
    final boolean showLiveGuide;

    MenuOpenRunnable(MenuStateCallback callback, boolean showRecordGuide, boolean showToolsGuide, boolean menuExpanded, boolean showLiveGuide) {
        this.menuCallback = callback;
        this.showRecordGuide = showRecordGuide;
        this.showToolsGuide = showToolsGuide;
        this.menuExpanded = menuExpanded;
        this.showLiveGuide = showLiveGuide;
    }

    @Override
    public void run() {
        GuidanceOverlay overlay = menuCallback.manager.guidanceOverlay;
        // Without an overlay, no guide is added or marked as shown.
        if (overlay != null) {
            if (showRecordGuide) {
                overlay.addAnchor(FloatingWindowUtils.getCenterPoint(menuCallback.manager.recordImage), R.layout.durec_floating_window_record_guidance_layout);
                AppSettings.setRecordGuidanceShown();
            }
            if (showToolsGuide && menuExpanded) {
                overlay.addAnchor(FloatingWindowUtils.getLeftCenterPoint(menuCallback.manager.toolsButton), R.layout.durec_floating_window_toolbox_guidance_layout);
                AppSettings.setToolboxGuidanceShown();
            }
            if (showLiveGuide && menuExpanded) {
                overlay.addAnchor(FloatingWindowUtils.getBottomCenterPoint(menuCallback.manager.liveButton), R.layout.durec_floating_window_live_guidance_layout);
                AppSettings.setLiveGuidanceShown();
            }
            // The overlay is shown even if this run added no anchor.
            overlay.show();
        }
    }

}
