/*
 * On click, passes the stored screenshot path to ScreenshotOperator.shareScreenshot with the
 * source label "headsup". It then cancels the posted notification with tag "203_" and id 203, and
 * removes the heads-up entry registered under 203.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.Context;
import android.view.View;

import com.talrario.screen.recorder.ui.notification.NotificationPoster;

final class HeadsUpShareClickListener implements View.OnClickListener {
    final Context context;
    final String path;

    HeadsUpShareClickListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        ScreenshotOperator.shareScreenshot(this.context, this.path, "headsup");
        NotificationPoster.cancelById(this.context, "203_", 203);
        NotificationRegistry.getInstance().removeNotification(203);
    }
}
