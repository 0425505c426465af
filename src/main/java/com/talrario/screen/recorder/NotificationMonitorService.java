/*
 * Notification listener whose only job is to signal creation: when the system creates it, the
 * static listener set through setCreateListener, if any, is called. Posted and removed
 * notifications are ignored.
 */
package com.talrario.screen.recorder;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationMonitorService extends NotificationListenerService {

    /**
     * Static, so there is one listener at a time and a later set replaces it.
     */
    private static ServiceCreatedCallback createListener;

    public NotificationMonitorService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (createListener != null) {
            createListener.onServiceCreated();
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    public static void setCreateListener(ServiceCreatedCallback listener) {
        createListener = listener;
    }
}
