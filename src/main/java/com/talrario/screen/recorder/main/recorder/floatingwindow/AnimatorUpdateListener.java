/*
 * Forwards each progress value from ProgressListener to the centre menu's timer through
 * updateTime, always passing false as the second argument.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.main.recorder.ProgressListener;

class AnimatorUpdateListener implements ProgressListener {
    final FloatingWindowManager2 floatingWindow;

    AnimatorUpdateListener(FloatingWindowManager2 floatingWindow) {
        this.floatingWindow = floatingWindow;
    }

    public void onProgress(long progress) {
        this.floatingWindow.centerMenu.updateTime(progress, false);
    }
}
