/*
 * Builds and shows two heads-up notifications: the screenshot notice with id 203 and the
 * ready-to-record notice with id 205. Each is assembled from an array of NotificationAction
 * buttons with click listeners, passed through HeadsUpNotificationBuilder and shown at the top of
 * the screen. The package-private static methods below do the work behind the record notice's
 * buttons; StartRecordClickListener and ExitClickListener call startRecordFromNotification and
 * exitFromNotification. Those handlers read the shared RecordingState flags to refuse actions
 * during live streaming or an active recording.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.gif.GifRecorderManager;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.select.LiveStarter;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.main.recorder.floatingwindow.overlay.FloatingToolbox;
import com.talrario.screen.recorder.main.recorder.permission.DrawOverlayPermissionActivity;
import com.talrario.screen.recorder.main.recorder.permission.OverlayPermissionChecker;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class NotificationFactory {

    public static void showScreenshotNotification(Context context, Bitmap screenshotBitmap, String screenshotPath) {
        // Only a null path stops here; an empty string still yields a notification.
        if (screenshotPath == null) {
            Logger.info("DuHeadsUpFloatingWindowFactory", "GIF EXCEPTION: GIF PATH IS NULL!");
            return;
        }

        // previewAction gets no icon and stays out of the actions array; only its listener is
        // used, as the handler for taps on the notification body.
        NotificationAction previewAction = new NotificationAction();
        previewAction.clickListener = new PreviewClickListener(context, screenshotPath);

        NotificationAction deleteAction = new NotificationAction();
        deleteAction.iconRes = R.drawable.durec_noti_delete_icon_selector;
        deleteAction.clickListener = new DeleteClickListener(context, screenshotPath);

        NotificationAction shareAction = new NotificationAction();
        shareAction.iconRes = R.drawable.durec_noti_share_icon_selector;
        shareAction.clickListener = new HeadsUpShareClickListener(context, screenshotPath);

        NotificationAction popEditAction = new NotificationAction();
        popEditAction.iconRes = R.drawable.durec_noti_edit_icon_selector;
        popEditAction.clickListener = new HeadsUpOpenClickListener(context, screenshotPath);

        NotificationAction[] actions = new NotificationAction[]{
                shareAction,
                popEditAction,
                deleteAction,
        };

        // Built with the application context, not the passed context, and without setShowButtons,
        // so showButtons stays false.
        HeadsUpNotificationBuilder builder = new HeadsUpNotificationBuilder();
        builder.setId(203)
                .setLargeIcon(screenshotBitmap)
                .setTitle(R.string.durec_recorder_screenshot_noti_title)
                .setSubtitle(R.string.durec_recorder_screenshot_noti_sub_title)
                .setContentClickListener(previewAction.clickListener)
                .setButtonText(R.string.durec_recorder_screenshot_noti_check)
                .setPersistent(true)
                .setVibrate(false)
                .setActions(actions)
                .build(RecorderApplication.getAppContext())
                .show(Gravity.TOP);
    }

    public static void showRecordNotification(Activity activity) {
        NotificationAction startAction = new NotificationAction();
        startAction.iconRes = R.drawable.durec_rec_noti_start_selector;
        startAction.clickListener = new StartRecordClickListener(activity);

        NotificationAction homeAction = new NotificationAction();
        homeAction.iconRes = R.drawable.durec_rec_noti_home_selector;
        homeAction.clickListener = new ActivityLaunchClickListener(activity);

        NotificationAction toolsAction = new NotificationAction();
        toolsAction.iconRes = R.drawable.durec_float_tools_selector;
        toolsAction.clickListener = new ActivityHelpClickListener(activity);

        NotificationAction liveAction = new NotificationAction();
        liveAction.iconRes = R.drawable.durec_float_live_selector;
        liveAction.clickListener = new ActivityTargetClickListener(activity);

        NotificationAction exitAction = new NotificationAction();
        exitAction.iconRes = R.drawable.durec_rec_noti_exit_selector;
        exitAction.clickListener = new ExitClickListener(activity);

        NotificationAction[] actions = new NotificationAction[]{
                startAction,
                homeAction,
                toolsAction,
                liveAction,
                exitAction,
        };

        // The launcher icon is decoded from resources again on every call to serve as the large
        // icon.
        Bitmap iconBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.durec_ic_launcher);

        // Taps on the body reuse the start button's listener, so they start recording just as the
        // start button does.
        HeadsUpNotificationBuilder builder = new HeadsUpNotificationBuilder();
        builder.setId(205)
                .setLargeIcon(iconBitmap)
                .setTitle(R.string.durec_recorder_noti_ready)
                .setSubtitle(R.string.durec_recorder_noti_ready_sub)
                .setContentClickListener(startAction.clickListener)
                .setButtonText(R.string.durec_recorder_noti_start)
                .setPersistent(true)
                .setVibrate(false)
                .setShowButtons(true)
                .setActions(actions)
                .build(activity)
                .show(Gravity.TOP);
    }

    /**
     * Guards run in order: an active live stream shows a toast and stops, and an ongoing recording
     * stops silently. Only when neither flag is set does recording start, the recording setting
     * get stored as true, the status bar collapse and a start event labelled "noti" get reported.
     */
    static void startRecordFromNotification(Context context) {
        Logger.info("DuHeadsUpFloatingWindowFactory", "click RECORD to start record");

        if (RecordingState.liveActive) {
            ToastUtils.showShort(R.string.durec_can_not_record_while_live);
            return;
        }

        if (RecordingState.recording) {
            return;
        }

        RecordService recorder = RecordService.getInstance(context);
        boolean audio = MediaRecordParams.isAudioRecordEnabled();
        recorder.setAudioMuted(audio);
        recorder.startRecord();
        AppSettings.setRecording(true);

        ScreenUtils.collapseStatusBar(RecorderApplication.getAppContext());

        // The result of getInstance is discarded; the event itself goes through the static
        // reportLabelEvent.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_start", "noti");
    }

    /**
     * Opens the home screen on its local-videos tab, then collapses the status bar and reports the
     * click.
     */
    static void openLocalVideos(Context context) {
        HomeActivity.openTab(context, "localVideos");
        ScreenUtils.collapseStatusBar(context);

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "local_videos", "noti");
    }

    /**
     * The click is reported before the permission check, so it is counted even when the user is
     * sent to grant the overlay permission instead of seeing the toolbox.
     */
    static void openRecordTools(Context context) {
        ScreenUtils.collapseStatusBar(context);

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_tools", "noti");

        if (OverlayPermissionChecker.needsOverlayPermission(context)) {
            Bundle args = new Bundle();
            // The "from" extra records whether the request came from a MIUI device or from another
            // device.
            if (ScreenUtils.isMiui()) {
                args.putString("from", "miuiNotificationButton");
            } else {
                args.putString("from", "notificationButton");
            }
            DrawOverlayPermissionActivity.start(context, args);
        } else {
            FloatingToolbox.showToolbox(context);
        }
    }

    /**
     * Uses the same permission branch as openRecordTools, but the live event is reported and the
     * status bar collapsed before the check; once permission is in place, LiveStarter.start is
     * called.
     */
    static void openLive(Context context) {
        LiveEventReporter.reportLiveNotiClick();
        ScreenUtils.collapseStatusBar(context);
        if (OverlayPermissionChecker.needsOverlayPermission(context)) {
            Bundle args = new Bundle();
            if (ScreenUtils.isMiui()) {
                args.putString("from", "miuiNotificationButton");
            } else {
                args.putString("from", "notificationButton");
            }
            DrawOverlayPermissionActivity.start(context, args);
        } else {
            LiveStarter.start(context);
        }
    }

    /**
     * Exit is refused while the GIF recorder's floating window shows or while live streaming is
     * active, each time with a toast and a collapsed status bar; during a recording it returns
     * with no toast and no collapse.
     */
    static void exitFromNotification(Context context) {
        if (GifRecorderManager.isFloatShowing()) {
            ToastUtils.showShort(R.string.durec_recording_gif_exit);
            ScreenUtils.collapseStatusBar(context);
            return;
        }

        if (RecordingState.liveActive) {
            ToastUtils.showShort(R.string.durec_cannot_exit_live_prompt);
            ScreenUtils.collapseStatusBar(context);
            return;
        }

        if (RecordingState.recording) {
            return;
        }

        // Assumes the application context is a RecorderApplication; the cast throws
        // ClassCastException otherwise.
        RecorderApplication app = (RecorderApplication) RecorderApplication.getAppContext();
        app.startRecorder();

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "exit", "noti");
    }


}
