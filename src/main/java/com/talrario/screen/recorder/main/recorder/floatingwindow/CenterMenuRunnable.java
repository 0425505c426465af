/*
 * Posted task that makes the centre menu's content clickable again when built with visible set to
 * true; when built with false, running it does nothing.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class CenterMenuRunnable implements Runnable {
    final FloatingWindowManager2 floatingWindow;
    final boolean visible;

    CenterMenuRunnable(FloatingWindowManager2 floatingWindow, boolean visible) {
        this.floatingWindow = floatingWindow;
        this.visible = visible;
    }

    public void run() {
        if (this.visible) {
            this.floatingWindow.centerMenu.setContentClickable(true);
        }
    }
}
