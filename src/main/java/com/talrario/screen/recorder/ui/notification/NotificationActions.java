/*
 * Builds the notifications shown for previews and screenshots, and handles the broadcasts fired by
 * the GIF notification's actions. createPreviewNotification and createScreenshotNotification
 * return NotificationHolder objects ready to be posted. handleNotificationAction reads a file path
 * from the bundle stored under the intent's own action name, which is the layout
 * NotificationViewBuilder uses for button intents. It then acts on the file, cancels the GIF
 * notification (tag "204_", id 204) and collapses the status bar. The private reporting helpers
 * send fixed "record_details" labels to AnalyticsReporter for the GIF delete flow.
 */
package com.talrario.screen.recorder.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.picture.picker.PickerFactory;
import com.talrario.screen.recorder.main.recorder.headsup.NotificationRegistry;
import com.talrario.screen.recorder.main.recorder.headsup.ScreenshotOperator;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class NotificationActions {
    /**
     * Package-level entry points for the outcome of a GIF deletion; each one logs a single label
     * event.
     */
    static void reportGifDeleteSuccess() {
        logGifDeleteSuccess();
    }

    static void reportGifDeleteFail() {
        logGifDeleteFail();
    }

    public static NotificationHolder createPreviewNotification(Context context, String title, String content) {
        Resources r = context.getResources();
        NotificationContent data = new SceneGuideSpec(context, title, context, content, r);
        // The id comes from NotificationIdStore under the "SCENE_GUIDE" type, and the same string
        // is used as the notification tag, matching how NotificationPoster.cancelByType cancels by
        // type.
        int notificationId = NotificationIdStore.nextNotificationId("SCENE_GUIDE");
        NotificationBuilder notifyBuilder = new NotificationBuilder(context, notificationId, "SCENE_GUIDE");
        // Request code equals the notification id and FLAG_UPDATE_CURRENT is used, so each preview
        // gets its own click PendingIntent, whose extras are refreshed when the same id comes up
        // again.
        notifyBuilder.setContentTitle(title).setClickIntent(data.createIntent())
                .setContentView(data.createRemoteViews())
                .setRequestCode(notificationId).setPendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                .setCallback(new EmptyNotificationCallback());
        return notifyBuilder.build();
    }

    public static NotificationHolder createScreenshotNotification(Context context, Bitmap screenshotIcon, String picturePath) {
        // One bundle holding the file path is shared by the three buttons and the notification's
        // own WATCH action, so all of them point at the same picture.
        Bundle bundle = new Bundle();
        bundle.putString("file_path", picturePath);

        NotificationAction shareAction = new NotificationAction();
        shareAction.action = "com.talrario.screen.recorder.notification.SHARE_SCREENSHOT";
        shareAction.iconRes = R.drawable.durec_noti_share_icon_selector;
        shareAction.extras = bundle;

        NotificationAction editAction = new NotificationAction();
        editAction.action = "com.talrario.screen.recorder.notification.EDIT_SCREENSHOT";
        editAction.iconRes = R.drawable.durec_noti_edit_icon_selector;
        editAction.extras = bundle;

        NotificationAction deleteAction = new NotificationAction();
        deleteAction.action = "com.talrario.screen.recorder.notification.DELETE_SCREENSHOT";
        deleteAction.iconRes = R.drawable.durec_noti_delete_icon_selector;
        deleteAction.extras = bundle;

        NotificationAction[] actions = new NotificationAction[3];
        actions[0] = shareAction;
        actions[1] = editAction;
        actions[2] = deleteAction;

        NotificationHolderBuilder builder = new NotificationHolderBuilder(context);
        // Fixed id 203 and tag "203_": posting again under the same pair replaces the earlier
        // screenshot notification instead of adding another.
        builder.setNotificationId(203).setTag("203_").setIconBitmap(screenshotIcon).setLargeIconBitmap(screenshotIcon).setTitleResId(R.string.durec_recorder_screenshot_noti_title).setTextResId(R.string.durec_recorder_screenshot_noti_sub_title).setSubtitleResId(R.string.durec_recorder_screenshot_noti_check).setAction("com.talrario.screen.recorder.notification.WATCH_SCREENSHOT")
                .setExtras(bundle).setDismissible(false).setPersistent(true)
                .setActions(actions);
        return builder.build();
    }

    private static void reportGifDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "gif_delete", "noti");
    }

    private static void logGifDeleteSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "gif_delete_success", "noti");
    }

    private static void logGifDeleteFail() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "gif_delete_fail", "noti");
    }

    public static void handleNotificationAction(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Intents without an action, or without a non-empty file_path in the bundle keyed by that
        // action, are ignored.
        if (TextUtils.isEmpty(intentAction)) {
            return;
        }

        Bundle bundle = intent.getBundleExtra(intentAction);
        String picturePath = null;
        if (bundle != null) {
            picturePath = bundle.getString("file_path");
        }
        if (TextUtils.isEmpty(picturePath)) {
            return;
        }

        // Only the three GIF actions are handled; any other action, including the screenshot ones,
        // ends the method with no effect.
        if ("com.talrario.screen.recorder.notification.PREVIEW_GIF".equals(intentAction)) {
            ArrayList<String> files = new ArrayList<>();
            files.add(picturePath);
            // Opens the picker in preview mode on just this one file, starting at index 0, using
            // the application context rather than the caller's.
            PickerFactory.create().setPreviewPaths(files).setCurrentItem(0).setFrom("notification").launch(RecorderApplication.getAppContext());
            // Each branch removes id 204 from NotificationRegistry and cancels the posted
            // notification with the same tag and id, so the GIF notification goes away once any of
            // these actions is handled.
            NotificationRegistry.getInstance().removeNotification(204);
            NotificationPoster.cancelById(RecorderApplication.getAppContext(), "204_", 204);
            ScreenUtils.collapseStatusBar(context);

            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details", "gif_click", "noti");
        } else if ("com.talrario.screen.recorder.notification.DELETE_GIF".equals(intentAction)) {
            ArrayList<String> pictures = new ArrayList<>();
            pictures.add(picturePath);
            // PictureActionForwarder is handed to the prompt as its callback; here only the delete
            // request itself is reported, via reportGifDelete.
            MediaActions.deletePicturesWithPrompt(RecorderApplication.getAppContext(), pictures, new PictureActionForwarder());
            NotificationRegistry.getInstance().removeNotification(204);
            NotificationPoster.cancelById(RecorderApplication.getAppContext(), "204_", 204);
            ScreenUtils.collapseStatusBar(context);
            reportGifDelete();
        } else if ("com.talrario.screen.recorder.notification.SHARE_GIF".equals(intentAction)) {
            // The "noti" argument marks the share as coming from the notification; unlike the
            // other two branches, no analytics event is sent here.
            ScreenshotOperator.shareScreenshot(RecorderApplication.getAppContext(), picturePath, "noti");
            NotificationRegistry.getInstance().removeNotification(204);
            NotificationPoster.cancelById(RecorderApplication.getAppContext(), "204_", 204);
            ScreenUtils.collapseStatusBar(context);
        }
    }
}
