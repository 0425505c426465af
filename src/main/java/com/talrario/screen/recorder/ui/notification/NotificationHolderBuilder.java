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
public class NotificationHolderBuilder {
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

    public NotificationHolderBuilder(Context context) {
        this.context = context;
    }

    public NotificationHolderBuilder setNotificationId(int id) {
        this.notificationId = id;
        return this;
    }

    public NotificationHolderBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public NotificationHolderBuilder setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
        return this;
    }

    public NotificationHolderBuilder setLargeIconBitmap(Bitmap largeIconBitmap) {
        this.largeIconBitmap = largeIconBitmap;
        return this;
    }

    public NotificationHolderBuilder setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public NotificationHolderBuilder setTextResId(int textResId) {
        this.textResId = textResId;
        return this;
    }

    public NotificationHolderBuilder setSubtitleResId(int subtitleResId) {
        this.subtitleResId = subtitleResId;
        return this;
    }

    public NotificationHolderBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public NotificationHolderBuilder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public NotificationHolderBuilder setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public NotificationHolderBuilder setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public NotificationHolderBuilder setActions(NotificationAction[] actions) {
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
