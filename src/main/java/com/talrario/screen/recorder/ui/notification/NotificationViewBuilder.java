/*
 * Base for notification content that turns a typed data object into RemoteViews. Subclasses
 * implement buildContent to map their data to a NotificationData, and the shared bindContent step
 * copies it onto the layout's icon, title, content, small-button and play views. createRemoteViews
 * gives the plain layout; createRecorderView uses the recorder layout and adds the large image
 * plus one image button per NotificationAction, each wired to a broadcast to EventReceiver.
 * buildContent runs again on every call, so each view reflects the data at that moment.
 */
package com.talrario.screen.recorder.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.talrario.screen.recorder.EventReceiver;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screenrecorder.R;

public abstract class NotificationViewBuilder<T> implements NotificationContent {
    private Context context;
    private T data;

    public NotificationViewBuilder(Context context, T data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Intent createIntent() {
        // Returns null; passing this to NotificationBuilder.setClickIntent makes createClickIntent
        // throw IllegalArgumentException.
        return null;
    }

    @Override
    public RemoteViews createRemoteViews() {
        NotificationData data = buildContent(context, this.data);
        RemoteViews rvs = new RemoteViews(context.getPackageName(), R.layout.durec_cust_notic_normal_layout);
        bindContent(rvs, data);
        return rvs;
    }

    public RemoteViews createRecorderView() {
        NotificationData data = buildContent(context, this.data);

        RemoteViews rvs = new RemoteViews(context.getPackageName(), R.layout.durec_recorder_noti_layout);
        bindContent(rvs, data);

        // Empties the layout's button container so only the buttons added below appear, in the
        // order given by data.actions.
        rvs.removeAllViews(R.id.buttons);
        if (data.largeImage != null) {
            rvs.setImageViewBitmap(R.id.durec_cn_large_image, data.largeImage);
            rvs.setViewVisibility(R.id.durec_cn_large_image, View.VISIBLE);
        } else {
            rvs.setViewVisibility(R.id.durec_cn_large_image, View.GONE);
        }

        if (data.actions != null && data.actions.length > 0) {
            for (NotificationAction action : data.actions) {
                PendingIntent pendingIntent = createActionIntent(context, action.action, action.extras);
                rvs.addView(R.id.buttons, createActionButton(context, action.iconRes, pendingIntent));
            }
        }
        return rvs;
    }

    private void bindContent(RemoteViews rvs, NotificationData data) {
        if (data.icon != null) {
            Resources resources = context.getResources();
            // Scales the icon to the square durec_cn_icon_size and rounds its corners; if that
            // returns null, the view keeps its previous image but is still shown.
            Bitmap icon = BitmapUtils.scaleAndRound(data.icon,
                    resources.getDimensionPixelOffset(R.dimen.durec_cn_icon_size),
                    resources.getDimensionPixelOffset(R.dimen.durec_cn_icon_size),
                    resources.getDimension(R.dimen.durec_cn_icon_corner_radius));
            if (icon != null) {
                rvs.setImageViewBitmap(R.id.durec_cn_icon, icon);
            }
            rvs.setViewVisibility(R.id.durec_cn_icon, View.VISIBLE);
            rvs.setViewVisibility(R.id.durec_cn_corner_mark, data.cornerMark ? View.VISIBLE : View.GONE);
        }

        if (data.title == null) {
            // Text views are hidden through setInt("setVisibility"), while the icon, image and
            // play views use setViewVisibility; both reach View.setVisibility.
            rvs.setInt(R.id.durec_cn_title, "setVisibility", View.GONE);
        } else {
            rvs.setTextViewText(R.id.durec_cn_title, data.title);
        }

        if (data.content == null) {
            rvs.setInt(R.id.durec_cn_content, "setVisibility", View.GONE);
        } else {
            rvs.setTextViewText(R.id.durec_cn_content, data.content);
            // maxLines is 1 unless buildContent changed it, so long content is cut to a single
            // line by default.
            rvs.setInt(R.id.durec_cn_content, "setMaxLines", data.maxLines);
        }

        if (data.smallButtonText == null) {
            rvs.setInt(R.id.durec_cn_small_button, "setVisibility", View.GONE);
        } else {
            rvs.setTextViewText(R.id.durec_cn_small_button, data.smallButtonText);
        }

        rvs.setViewVisibility(R.id.durec_cn_play, data.showPlayButton ? View.VISIBLE : View.GONE);
    }

    private RemoteViews createActionButton(Context context, int imageResource, PendingIntent actionIntent) {
        RemoteViews rvs = new RemoteViews(context.getPackageName(), R.layout.durec_noti_action_btn_layout);
        rvs.setImageViewResource(R.id.action_view, imageResource);
        rvs.setOnClickPendingIntent(R.id.action_view, actionIntent);
        return rvs;
    }

    private PendingIntent createActionIntent(Context context, String action, Bundle extras) {
        Intent clickIntent = new Intent(context, EventReceiver.class);
        clickIntent.setAction(action);
        // The extras bundle is stored under a key equal to the action string, which is how
        // NotificationActions.handleNotificationAction reads it back with getBundleExtra(action).
        clickIntent.putExtra(action, extras);
        clickIntent.setPackage(context.getPackageName());
        // Using action.hashCode() as the request code keeps PendingIntents for different actions
        // apart; two buttons with the same action share one, and FLAG_UPDATE_CURRENT lets the
        // newest extras replace the older ones.
        return PendingIntent.getBroadcast(context, action.hashCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public abstract NotificationData buildContent(Context context, T data);
}
