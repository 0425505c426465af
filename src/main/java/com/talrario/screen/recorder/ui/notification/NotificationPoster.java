/*
 * Posts and cancels notifications through the system NotificationManager, keeping
 * NotificationIdStore's record of ids in step whenever it cancels. showNotification posts a
 * NotificationHolder under its tag and id, then runs its callback and starts an analytics session.
 * It returns true only when notify itself did not throw. cancelByType and cancelById remove the
 * posted notifications first and then drop the matching ids from the store.
 */
package com.talrario.screen.recorder.ui.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

public class NotificationPoster {
    private static final String TAG = "DuNotificationManager";

    public static boolean showNotification(Context context, NotificationHolder holder) {
        if (holder == null) {
            return false;
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Logger.info(TAG, "tag:" + holder.tag + ",id:" + holder.id);

        // A null notification, or any exception from notify, falls through to return false.
        if (holder.notification != null) {
            try {
                nm.notify(holder.tag, holder.id, holder.notification);
                // A failing callback is only logged; the post still counts as successful.
                if (holder.callback != null) {
                    try {
                        holder.callback.onNotified();
                    } catch (Exception ex) {
                        Logger.info(TAG, "notified callback failed:" + ex);
                    }
                }
                AnalyticsReporter.getInstance();
                AnalyticsReporter.startSession();
                return true;
            } catch (Exception ex) {
            }
        }

        return false;
    }

    public static void cancelByType(Context context, String type) {
        List<Integer> notificationIds = NotificationIdStore.getNotificationIds(type);
        if (notificationIds == null || notificationIds.isEmpty()) {
            return;
        }

        Logger.info(TAG, "clear notification by type:" + type);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The type string doubles as the notification tag, so each stored id is cancelled under it
        // before the whole tag is removed from the store.
        for (Integer i : notificationIds) {
            nm.cancel(type, i.intValue());
        }
        NotificationIdStore.removeByTag(type);
    }

    public static void cancelById(Context context, String tag, int id) {
        Logger.info(TAG, "clear notification by id:tag=" + tag + ",id=" + id);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(tag, id);
        NotificationIdStore.removeNotificationId(tag, Integer.valueOf(id));
    }
}
