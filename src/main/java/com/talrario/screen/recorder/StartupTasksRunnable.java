package com.talrario.screen.recorder;

import android.content.Context;

/**
 * Runs all startup reports in one pass. An exception in one skips those after it.
 */
class StartupTasksRunnable implements Runnable {
    final EventReceiver initializer;

    StartupTasksRunnable(EventReceiver initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        // reportSignature is static; the rest go through initializer.
        Context context = RecorderApplication.getAppContext();
        EventReceiver.reportSignature(context);
        this.initializer.reportUsageAccess(context);
        this.initializer.reportNotificationAccess(context);
        this.initializer.reportWatermark(context);
        this.initializer.reportExitWin(context);
        this.initializer.reportAliveDays(context);
        this.initializer.reportColorInvert(context);
        this.initializer.reportNotificationScreenshot(context);
        this.initializer.reportLiveInfo(context);
        this.initializer.reportLiveAudio(context);
        this.initializer.reportRecordCount(context);
        this.initializer.reportInstaller(context);
        this.initializer.reportRecordMode(context);
    }
}
