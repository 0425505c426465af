/*
 * No-op NotificationCallback for notifications that need no reaction after posting.
 */
package com.talrario.screen.recorder.ui.notification;

final class EmptyNotificationCallback implements NotificationCallback {

    @Override
    public void onNotified() {

    }
}
