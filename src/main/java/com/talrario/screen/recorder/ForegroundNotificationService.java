package com.talrario.screen.recorder;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service which shows a notification to escalate the importance of the
 * process before dismissing it.
 */
public class ForegroundNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Show the notification for our foreground service,
        // but immediately cancel it
        Notification note = ForegroundService.buildForegroundNotification(getApplicationContext());
        if (note != null) {
            startForeground(2000, note);
        }

        // stopForeground(true) also removes the notification. It runs even when note was null and
        // startForeground was never called.
        stopForeground(true);
        stopSelf();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
