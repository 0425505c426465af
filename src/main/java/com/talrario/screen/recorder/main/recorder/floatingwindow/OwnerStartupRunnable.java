/*
 * Posted startup task. If the floating window is enabled in AppSettings, it resets and shows the
 * owner's window; otherwise it starts the recorder through the application. In both cases
 * recordCommands.reportExit runs afterwards.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;

class OwnerStartupRunnable implements Runnable {
    final FloatingWindowOwner owner;

    OwnerStartupRunnable(FloatingWindowOwner windowOwner) {
        owner = windowOwner;
    }

    public void run() {
        if(AppSettings.isFloatingWindowEnabled())
        {
            owner.floatingWindow.resetAndShow();
        } else
        {
            ((RecorderApplication)RecorderApplication.getAppContext()).startRecorder();
        }
        owner.floatingWindow.recordCommands.reportExit();
    }
}
