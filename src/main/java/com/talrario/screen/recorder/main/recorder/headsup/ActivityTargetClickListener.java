/*
 * Click handler that first dismisses the heads-up window registered under id 205, then calls
 * NotificationFactory.openLive with the activity given at construction.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.app.Activity;
import android.view.View;

final class ActivityTargetClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityTargetClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationRegistry.getInstance().removeNotification(205);
        NotificationFactory.openLive(this.activity);
    }
}
