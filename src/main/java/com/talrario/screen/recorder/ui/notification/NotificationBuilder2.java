package com.talrario.screen.recorder.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Collects notification settings through chained setters; build() turns them into a
 * NotificationHolder. The title, text and subtitle ids are all read with getString, so each must
 * be a valid string resource.
 */
public class NotificationBuilder2 {
    private int notificationId;
    private String tag;

    Bitmap iconBitmap;

    Bitmap largeIconBitmap;

    int titleResId;

    int textResId;

    int subtitleResId;

    String action;

    Bundle extras;

    boolean dismissible;

    boolean persistent;

    NotificationAction[] actions;

    Context context;

    public NotificationBuilder2(Context context) {
        this.context = context;
    }

    public NotificationBuilder2 setNotificationId(int id) {
        this.notificationId = id;
        return this;
    }

    public NotificationBuilder2 setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public NotificationBuilder2 setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
        return this;
    }

    public NotificationBuilder2 setLargeIconBitmap(Bitmap largeIconBitmap) {
        this.largeIconBitmap = largeIconBitmap;
        return this;
    }

    public NotificationBuilder2 setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public NotificationBuilder2 setTextResId(int textResId) {
        this.textResId = textResId;
        return this;
    }

    public NotificationBuilder2 setSubtitleResId(int subtitleResId) {
        this.subtitleResId = subtitleResId;
        return this;
    }

    public NotificationBuilder2 setAction(String action) {
        this.action = action;
        return this;
    }

    public NotificationBuilder2 setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public NotificationBuilder2 setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public NotificationBuilder2 setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public NotificationBuilder2 setActions(NotificationAction[] actions) {
        this.actions = actions;
        return this;
    }

    public NotificationHolder build() {
        // getString throws Resources.NotFoundException for an id that was never set, because int
        // fields default to 0.
        Resources resources = context.getResources();
        NotificationViewBuilder builder = new NotificationSpec(this, context, null, resources);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, notificationId, tag);
        notificationBuilder
                .setContentTitle(resources.getString(titleResId))
                .setClickIntent(builder.createIntent())
                .setContentView(builder.createRemoteViews())
                .setBigContentView(builder.createRecorderView())
                .setRequestCode(notificationId)
                .setPendingFlags(PendingIntent.FLAG_UPDATE_CURRENT);

        return notificationBuilder.build();
    }

}
