/*
 * Reacts to the floating menu's state changes. It toggles whether the center menu's content is
 * clickable, resumes or pauses the timer animation, and creates or drops the guidance overlay.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.MenuListener;
import com.talrario.screen.recorder.utils.AppUpgradeChecker;
import com.talrario.screen.recorder.utils.Logger;

class MenuStateCallback implements MenuListener {
    final FloatingWindowManager2 manager;

    MenuStateCallback(FloatingWindowManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onShow() {
        Logger.info("FloatingWindowManager", "menu opened");
        manager.centerMenu.setContentClickable(true);
        manager.timerView.resumeAnim();
        boolean showUpgradeTip = AppUpgradeChecker.isUpgraded(manager.appContext);
        boolean showRecordTip = AppSettings.shouldShowRecordGuide();
        boolean showToolTip = AppSettings.shouldShowToolsGuide();
        boolean showLiveTip = AppSettings.shouldShowLiveGuide();
        // The record guide is enough on its own, while the tools and live guides also need the
        // upgrade check; for example, a due tools guide without an upgrade shows nothing.
        if (showRecordTip || (showToolTip && showUpgradeTip) || (showLiveTip && showUpgradeTip)) {
            manager.guidanceOverlay = new GuidanceOverlay(manager.appContext);
            // The overlay is created now, but MenuOpenRunnable runs 200 ms later with the four
            // flags.
            manager.centerMenu.postDelayedTask(new MenuOpenRunnable(this, showRecordTip, showToolTip, showUpgradeTip, showLiveTip), 200);
        }
        // This runs whether or not guidance was shown.
        manager.postRecordPrompt();
    }

    @Override
    public void onHide() {
        Logger.info("FloatingWindowManager", "menu opening");
        manager.centerMenu.setContentClickable(false);
    }

    @Override
    public void onMenuOpened() {
        Logger.info("FloatingWindowManager", "menu closed");
        manager.centerMenu.setContentClickable(true);
        manager.timerView.pauseAnim();
        // Dropping the reference lets the next onShow create a new overlay, and hide also cancels
        // its pending auto-dismiss.
        if (manager.guidanceOverlay != null) {
            manager.guidanceOverlay.hide();
            manager.guidanceOverlay = null;
        }
    }

    @Override
    public void onMenuClosed() {
        Logger.info("FloatingWindowManager", "menu closing");
        manager.centerMenu.setContentClickable(false);
    }
}
