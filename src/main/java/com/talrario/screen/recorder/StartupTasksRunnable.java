/*
 * Runs the startup analytics reports in a fixed order against the application context.
 */
package com.talrario.screen.recorder;

import android.content.Context;

class StartupTasksRunnable implements Runnable {
    final EventReceiver receiver;

    StartupTasksRunnable(EventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // reportSignature is static; the rest go through receiver.
        Context context = RecorderApplication.getAppContext();
        EventReceiver.reportSignature(context);
        // The twelve calls run one after another with no catch, so an exception in one skips every
        // report after it.
        this.receiver.reportUsageAccess(context);
        this.receiver.reportNotificationAccess(context);
        this.receiver.reportWatermark(context);
        this.receiver.reportExitWin(context);
        this.receiver.reportAliveDays(context);
        this.receiver.reportColorInvert(context);
        this.receiver.reportNotificationScreenshot(context);
        this.receiver.reportLiveInfo(context);
        this.receiver.reportLiveAudio(context);
        this.receiver.reportRecordCount(context);
        this.receiver.reportInstaller(context);
        this.receiver.reportRecordMode(context);
    }
}
