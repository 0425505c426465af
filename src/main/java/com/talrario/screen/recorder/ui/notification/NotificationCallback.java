/*
 * Hook that NotificationPoster invokes right after a notification has been posted.
 */
package com.talrario.screen.recorder.ui.notification;

public interface NotificationCallback {
    void onNotified();
}
