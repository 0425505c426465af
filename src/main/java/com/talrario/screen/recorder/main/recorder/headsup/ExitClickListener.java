/*
 * Exit button of the record notification: it removes entry 205 from NotificationRegistry first, so
 * the entry is gone even when exitFromNotification then refuses to exit.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.app.Activity;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {

    final Activity activity;

    ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationRegistry.getInstance().removeNotification(205);
        NotificationFactory.exitFromNotification(activity);
    }
}
