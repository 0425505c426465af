/*
 * Posted task that refreshes the circle layout. When the record state is 1 and
 * RecordingState.suppressed is false, it also updates the close window's state from the stored
 * layout params.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.gallery.RecordingState;

class ShowWindowRunnable implements Runnable {
    final FloatingWindowOwner owner;
    final WindowManager.LayoutParams layoutParams;

    ShowWindowRunnable(FloatingWindowOwner windowOwner, WindowManager.LayoutParams params) {
        owner = windowOwner;
        layoutParams = params;
    }

    @Override
    public void run() {
        int state = owner.floatingWindow.getRecordState();
        owner.floatingWindow.circleLayout.refresh();
        if (state == 1 && !RecordingState.suppressed) {
            owner.floatingWindow.closeWindow.updateCloseState(layoutParams);
        }
    }
}
