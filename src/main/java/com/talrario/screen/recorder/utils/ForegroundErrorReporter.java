package com.talrario.screen.recorder.utils;

import android.app.Notification;

import com.baidu.a.a_2;

/**
 * The system refused a foreground notification (startForeground threw): the error is logged and
 * sent to the stats SDK with the notification it refused, so a bad notification can be found.
 */
public class ForegroundErrorReporter {
    private static final String TAG = "ForegroundErrorReporter";

    public static void report(int notificationId, Notification notification, Exception e) {
        String detail = "startForeground failed, id=" + notificationId + ", " + notification;
        Logger.error(TAG, detail, e);
        a_2.a(new IllegalStateException(detail, e));
    }
}
