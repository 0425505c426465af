/*
 * Bundles a built Notification with its posting id, tag and callback.
 */
package com.talrario.screen.recorder.ui.notification;

import android.app.Notification;

public class NotificationHolder {
    public int id;
    public String tag;
    public Notification notification;
    public NotificationCallback callback;
}
