/*
 * Runs on the posted thread after the recorder starts. Unless the service is missing, it expands
 * the circle and sends the move report. It then opens the shape or hides the window depending on
 * AppSettings, and refreshes the button icons with state 6.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.config.AppSettings;

class ResumeRecordTask implements Runnable {
    final RecorderStateListener owner;

    ResumeRecordTask(RecorderStateListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Returns before touching the UI when the service is missing.
        if (owner.floatingWindow.isServiceMissing()) return;
        owner.floatingWindow.setCircleExpanded(true);
        owner.floatingWindow.centerMenu.reportMove();
        if (AppSettings.isShapeOn()) {
            owner.floatingWindow.openShapeOn();
        } else {
            owner.floatingWindow.hideFloatingWindow();
        }
        owner.floatingWindow.updateButtonIcons(6);
    }
}
