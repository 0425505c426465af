/*
 * Assembles a custom-layout notification whose click and dismiss actions are both routed as
 * broadcasts to EventReceiver rather than straight to their targets. Callers chain the setters,
 * then build() creates a NotificationCompat.Builder with the delete intent and icons, attaches the
 * click PendingIntent, applies the content views and wraps the result with id, tag and callback in
 * a NotificationHolder. Each wrapping intent carries the notification id and tag, plus the real
 * target's class, activity flags and action, as extras, because Intent.fillIn keeps the base
 * intent's own action and component. build() returns null when no usable small icon exists or when
 * NoSuchMethodError is thrown.
 */
package com.talrario.screen.recorder.ui.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.talrario.screen.recorder.EventReceiver;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class NotificationBuilder {
    private Context context;
    private CharSequence contentTitle;
    private Intent clickIntent;
    private Intent deleteIntent;
    private RemoteViews contentView;
    private RemoteViews bigContentView;
    private NotificationCallback callback;

    private int notificationId;
    private String notificationTag;

    /**
     * Defaults are request code 0 and FLAG_ONE_SHOT, so the click PendingIntent works once unless
     * a caller sets other values, as createPreviewNotification does.
     */
    private int requestCode = 0;
    private int pendingFlags = PendingIntent.FLAG_ONE_SHOT;

    public NotificationBuilder(Context context, int notificationId, String notificationTag) {
        this.context = context;
        this.notificationId = notificationId;
        this.notificationTag = notificationTag;
    }

    private Intent createBaseIntent() {
        Logger.info("dnbir", "create pending intent , mId=" + notificationId + ",mTag=" + notificationTag);
        // Rejects id -1 or an empty tag; both createNotificationBuilder and createClickIntent call
        // this, so a missing tag fails the whole build with IllegalArgumentException.
        if (notificationId == -1 || TextUtils.isEmpty(notificationTag)) {
            throw new IllegalArgumentException("Please set notification id&tag!");
        }
        Intent intent = new Intent();
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("notification_tag", notificationTag);
        return intent;
    }

    protected NotificationHolder build() {
        NotificationCompat.Builder notifyBuilder = createNotificationBuilder(context);
        if (notifyBuilder != null) {
            if (contentTitle != null) {
                notifyBuilder.setContentTitle(contentTitle);
            }
            PendingIntent clickIntent = createClickIntent(context);
            notifyBuilder.setContentIntent(clickIntent);
            try {
                // Only NoSuchMethodError is caught; the IllegalArgumentException for a null
                // content view, and those thrown by the intent helpers, reach the caller.
                Notification notification = notifyBuilder.build();
                if (contentView != null) {
                    notification.contentView = contentView;
                } else {
                    throw new IllegalArgumentException("Notification contentView is null!");
                }
                if (bigContentView != null) {
                    notification.bigContentView = bigContentView;
                }
                // Assigning here replaces every flag the compat builder set with FLAG_AUTO_CANCEL
                // alone.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Overrides the placeholder time of 1000 set in createNotificationBuilder.
                notification.when = System.currentTimeMillis();

                NotificationHolder nh = new NotificationHolder();
                nh.id = notificationId;
                nh.tag = notificationTag;
                nh.notification = notification;
                nh.callback = callback;
                return nh;
            } catch (NoSuchMethodError e) {
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportError("录制或者截屏，创建通知异常:" + notificationId, e);
            }
        }
        return null;
    }

    private void applyIntentTarget(Intent baseIntent, Intent intent) {
        Class<?> cls = null;
        ComponentName componentName = intent.getComponent();
        Logger.info("dnbir", "handleIntent,componentName=" + componentName);
        if (componentName != null) {
            try {
                // The target class is resolved by name so it can travel as a Serializable extra;
                // if it cannot be loaded, only the action is recorded.
                cls = Class.forName(componentName.getClassName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (cls != null) {
                baseIntent.putExtra("target_class", cls);
                // For activity targets, the original flags are saved as activity_flag, and the
                // target intent then takes the base intent's flags.
                if (Activity.class.isAssignableFrom(cls)) {
                    int oldFlags = intent.getFlags();
                    Logger.info("dnbir", "handleIntent,flags=" + oldFlags);
                    baseIntent.putExtra("activity_flag", oldFlags);
                    intent.setFlags(baseIntent.getFlags());
                }
            }
        }
        String actionValue = intent.getAction();
        if (actionValue != null) {
            baseIntent.putExtra("target_action", actionValue);
        }
    }

    protected NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent baseIntent = new Intent(context, EventReceiver.class);
        baseIntent.setAction("com.talrario.screen.recorder.NOTIFICATION_CLEAR_MANUALLY");
        // With FILL_IN_DATA the id/tag intent may set the data URI; its extras are always merged,
        // while the base keeps its own action and EventReceiver component.
        baseIntent.fillIn(createBaseIntent(), Intent.FILL_IN_DATA);

        if (deleteIntent != null) {
            applyIntentTarget(baseIntent, deleteIntent);
            // applyIntentTarget runs first, so the target's class and action are saved as extras
            // before fillIn merges the delete intent's own extras and data.
            baseIntent.fillIn(deleteIntent, Intent.FILL_IN_DATA);
        }
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, baseIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setDeleteIntent(deletePendingIntent);

        builder.setWhen(1000);

        Resources resources = context.getResources();
        Bitmap icon = ((BitmapDrawable) resources.getDrawable(R.mipmap.durec_ic_launcher)).getBitmap();
        if (icon != null) {
            builder.setLargeIcon(icon);
        }

        // Small icon falls back from the notification icon to the launcher icon; if neither
        // resolves, null is returned and build() produces no holder.
        if (NotificationIconChecker.isValidIconResource(R.drawable.durec_notification_icon)) {
            builder.setSmallIcon(R.drawable.durec_notification_icon);
        } else if (!NotificationIconChecker.isValidIconResource(R.mipmap.durec_ic_launcher)) {
            return null;
        } else {
            builder.setSmallIcon(R.mipmap.durec_ic_launcher);
        }
        builder.setAutoCancel(true);
        return builder;
    }

    protected PendingIntent createClickIntent(Context context) {
        Intent baseIntent = new Intent(context, EventReceiver.class);
        baseIntent.setAction("com.talrario.screen.recorder.NOTIFICATION_CLICK");
        baseIntent.fillIn(createBaseIntent(), Intent.FILL_IN_DATA);

        if (clickIntent == null) {
            throw new IllegalArgumentException("Notification click intent is null!");
        }
        // delete_by_type is set unless the click intent's extras contain delete_by_id_tag; because
        // fillIn later merges the click extras, the click intent can also override this key.
        if (clickIntent.getExtras() == null || !clickIntent.getExtras().containsKey("delete_by_id_tag")) {
            baseIntent.putExtra("delete_by_type", true);
        }
        applyIntentTarget(baseIntent, clickIntent);

        baseIntent.fillIn(clickIntent, Intent.FILL_IN_DATA);

        // Uses the caller's request code and flags, so with distinct request codes each
        // notification keeps its own click PendingIntent.
        return PendingIntent.getBroadcast(context, requestCode, baseIntent, pendingFlags);
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        this.contentTitle = title;
        return this;
    }

    public NotificationBuilder setClickIntent(Intent intent) {
        this.clickIntent = intent;
        return this;
    }

    public NotificationBuilder setContentView(RemoteViews rvs) {
        this.contentView = rvs;
        return this;
    }

    public NotificationBuilder setBigContentView(RemoteViews rvs) {
        this.bigContentView = rvs;
        return this;
    }

    public NotificationBuilder setCallback(NotificationCallback callback) {
        this.callback = callback;
        return this;
    }

    public NotificationBuilder setRequestCode(int code) {
        this.requestCode = code;
        return this;
    }

    public NotificationBuilder setPendingFlags(int flags) {
        this.pendingFlags = flags;
        return this;
    }
}
