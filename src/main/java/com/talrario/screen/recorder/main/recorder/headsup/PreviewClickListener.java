/*
 * Opens the screenshot at its stored path in the preview picker, then cancels notification 203 and
 * removes it from NotificationRegistry, the same cleanup DeleteClickListener does after deleting.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.Context;
import android.view.View;

import com.talrario.screen.recorder.ui.notification.NotificationPoster;

final class PreviewClickListener implements View.OnClickListener {

    final Context context;
    final String path;


    PreviewClickListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        ScreenshotOperator.watchScreenshot(context, path, "headsup");
        NotificationPoster.cancelById(context,
                "203_",
                203);
        NotificationRegistry.getInstance().removeNotification(203);
    }
}
