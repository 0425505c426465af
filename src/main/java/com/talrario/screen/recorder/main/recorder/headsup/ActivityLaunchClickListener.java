/*
 * Click handler that first dismisses the heads-up window registered under id 205, then calls
 * NotificationFactory.openLocalVideos with the activity given at construction.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.app.Activity;
import android.view.View;

final class ActivityLaunchClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationRegistry.getInstance().removeNotification(205);
        NotificationFactory.openLocalVideos(this.activity);
    }
}
