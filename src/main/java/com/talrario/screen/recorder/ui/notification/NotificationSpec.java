/*
 * Supplies one notification's content and click intent from a NotificationHolderBuilder, resolving
 * its title, text and button text through the given Resources. The context and params go to
 * NotificationViewBuilder, but buildContent reads only the builder's fields.
 */
package com.talrario.screen.recorder.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.talrario.screen.recorder.EventReceiver;

/**
 * Fills a NotificationData from the builder's fields and routes clicks to EventReceiver.
 */
class NotificationSpec extends NotificationViewBuilder {
    final NotificationHolderBuilder builder;

    final Resources resources;

    NotificationSpec(NotificationHolderBuilder builder, Context context, Object params,
                     Resources resources) {
        super(context, params);
        this.builder = builder;
        this.resources = resources;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(builder.context, EventReceiver.class);
        intent.setAction(builder.action);
        // The extras are stored under a key equal to the action string, so whoever receives the
        // intent must read them with that same action name.
        intent.putExtra(builder.action, builder.extras);
        // Restricts delivery of the intent to this app's own package.
        intent.setPackage(builder.context.getPackageName());
        return intent;
    }

    @Override
    public NotificationData buildContent(Context context, Object params) {
        NotificationData notificationBody = new NotificationData();
        notificationBody.icon = builder.iconBitmap;
        notificationBody.maxLines = 2;
        // titleResId, textResId and subtitleResId must all be valid string ids, because
        // Resources.getString throws for unknown ones.
        notificationBody.title = new SpannableStringBuilder(resources.getString(builder.titleResId));
        notificationBody.content = new SpannableStringBuilder(resources.getString(builder.textResId));
        notificationBody.smallButtonText = resources.getString(builder.subtitleResId);
        // The builder's dismissible flag drives showPlayButton and its persistent flag drives
        // cornerMark, as mapped here.
        notificationBody.showPlayButton = builder.dismissible;
        notificationBody.cornerMark = builder.persistent;
        notificationBody.largeImage = builder.largeIconBitmap;
        notificationBody.actions = builder.actions;

        return notificationBody;
    }
}
