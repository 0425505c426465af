/*
 * Start button of the record notification: it tries to start recording, then removes entry 205
 * from NotificationRegistry even when a guard refused the start.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.app.Activity;
import android.view.View;

final class StartRecordClickListener implements View.OnClickListener {

    final Activity context;

    StartRecordClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NotificationFactory.startRecordFromNotification(context);
        NotificationRegistry.getInstance().removeNotification(205);
    }
}
