/*
 * Checked exception with a message, created by NotificationIconChecker to report invalid icon
 * resource ids.
 */
package com.talrario.screen.recorder.ui.notification;

public class NotificationException extends Exception {
    public NotificationException(String message) {
        super(message);
    }
}
