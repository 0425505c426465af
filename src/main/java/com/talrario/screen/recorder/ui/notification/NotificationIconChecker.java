/*
 * Validates a drawable resource id before it is used as a notification icon, by resolving it
 * through the application context's resources. An id of 0, or one that throws
 * Resources.NotFoundException, counts as invalid. Every failure is sent to AnalyticsReporter as an
 * error and false is returned, so NotificationBuilder can fall back to another icon.
 */
package com.talrario.screen.recorder.ui.notification;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;

public class NotificationIconChecker {
    public static boolean isValidIconResource(int resId) {
        boolean success = false;
        NotificationException exception = null;
        if (resId == 0) {
            exception = new NotificationException("Notification icon resource id is 0!");
        } else {
            Drawable drawPresent = null;
            try {
                drawPresent = RecorderApplication.getAppContext().getResources().getDrawable(resId);
            } catch (Resources.NotFoundException e) {
                Logger.error("DuNotificationResIdCheck", e.getMessage());
                exception = new NotificationException("Notification icon resource id is invalid!");
            }
            if (drawPresent != null) {
                success = true;
            }
        }
        if (!success) {
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportError("创建通知时，通知ID无效", exception);
        }
        return success;
    }
}
