/*
 * Click handler that deletes the screenshot at its stored path, then cancels notification 203, the
 * id NotificationFactory gives the screenshot heads-up, and drops it from NotificationRegistry.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.Context;
import android.view.View;

import com.talrario.screen.recorder.ui.notification.NotificationPoster;

final class DeleteClickListener implements View.OnClickListener {

    final Context context;
    final String path;

    DeleteClickListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // "headsup" becomes the analytics category for the delete events.
        ScreenshotOperator.deleteScreenshot(context, path, "headsup");
        NotificationPoster.cancelById(context,
                "203_",
                203);
        NotificationRegistry.getInstance().removeNotification(203);
    }
}
