/*
 * Runnable that shows the screenshot notification for a bitmap and its saved path through
 * NotificationFactory.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.headsup.NotificationFactory;

class ShowScreenshotTask implements Runnable {

    final ScreenshotManager owner;
    final Bitmap bitmap;
    final String path;

    ShowScreenshotTask(ScreenshotManager manager, Bitmap bitmap, String path) {
        owner = manager;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        // Uses the application context, not one taken from the manager.
        NotificationFactory.showScreenshotNotification(RecorderApplication.getAppContext(), bitmap, path);
    }
}
