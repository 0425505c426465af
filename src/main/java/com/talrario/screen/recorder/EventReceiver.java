/*
 * Routes system and app broadcasts. Unlock and connectivity changes send an alive report, media
 * mount or eject send a local mount-state broadcast, notification click and clear intents are
 * forwarded to a target component and their notifications cancelled, and the half-day trigger runs
 * reportRunnable on a new thread. After every branch except a tag-based notification cancel, a
 * one-minute throttle decides whether to start ForegroundService. The report helpers each send
 * analytics events; three of them are skipped when their stored last-check time falls on the same
 * day as now.
 */
package com.talrario.screen.recorder;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dianxinos.common.core.util.InstallerUtils;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.recorder.headsup.RecordNotification;
import com.talrario.screen.recorder.main.scene.guide.SceneGuideMonitor;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.report.pasta.ReportClient;
import com.talrario.screen.recorder.ui.notification.NotificationActions;
import com.talrario.screen.recorder.ui.notification.NotificationPoster;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.SignatureCheckUtils;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screen.recorder.utils.UsageAccessUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventReceiver extends BroadcastReceiver {

    private static final String TAG = "DuReceiver";

    /**
     * Time in milliseconds of the last ForegroundService start from runThrottled; zero lets the
     * first call through. It is an instance field, so the throttle only spans broadcasts delivered
     * to the same receiver object.
     */
    private long lastRunTime = 0;
    /**
     * Built once per receiver with a reference to it and started on a new Thread for each half-day
     * trigger, keeping that work off the main thread that onReceive runs on.
     */
    private Runnable reportRunnable = new StartupTasksRunnable(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Logger.info(TAG, "Received broadcast : Intent.ACTION_USER_PRESENT,IsUserVoluntarilyQuit:"
                    + AppSettings.isUserVoluntarilyQuit());
            // On unlock, a record notification that is already showing is only refreshed;
            // otherwise, unless the user chose to quit, the application is told the record process
            // died, with "user_present" as the reason.
            if (RecordNotification.getInstance(context.getApplicationContext()).isShowing()) {
                RecordNotification.getInstance(context.getApplicationContext()).refresh();
            } else {
                if (!AppSettings.isUserVoluntarilyQuit()) {
                    ((RecorderApplication) RecorderApplication.getAppContext()).onRecordProcessDied(false, "user_present");
                }
            }

            ReportClient.getInstance(context).reportAlive();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Logger.info(TAG, "Network state changed");
            ReportClient.getInstance(context).reportAlive();

        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Logger.info(TAG, "Device boot completed, start to reconnect push service");

        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Logger.info(TAG, "Received broadcast : Intent.ACTION_PACKAGE_ADDED");

        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            Logger.info(TAG, "Received broadcast : Intent.ACTION_MEDIA_MOUNTED");

            // SD 卡已经插入，重新扫描内置和外置多媒体地址

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.talrario.screen.recorder.action.MEDIA_MOUNT_STATE_CHANGED"));

            // Rescans the record directories so media on the newly mounted storage is found; eject
            // sends the local broadcast but does no rescan.
            FileUtils.rescanDirs(VideoEditPaths.getRecordDirs());
        } else if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
            Logger.info(TAG, "Received broadcast : Intent.ACTION_MEDIA_EJECT");
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.talrario.screen.recorder.action.MEDIA_MOUNT_STATE_CHANGED"));
        } else if ("com.talrario.screen.recorder.NOTIFICATION_CLICK".equals(action)) {
            Logger.info(TAG, "Received notification click action");

            // dispatchIntent changes this intent's component and action in place; the extras read
            // below are not affected.
            dispatchIntent(context, intent);

            boolean deleteByTag = intent.getBooleanExtra("delete_by_type", false);
            boolean deleteByIdTag = intent.getBooleanExtra("delete_by_id_tag", false);
            Logger.info(TAG, "delete by id&tag:" + deleteByIdTag + "delete by tag:" + deleteByTag);
            String notificationTag = intent.getStringExtra("notification_tag");
            // delete_by_type wins when both flags are set; with neither set, the notification is
            // left alone.
            if (deleteByTag) {
                Logger.info(TAG, "notification tag:" + notificationTag);
                NotificationPoster.cancelByType(context, notificationTag);
                // Returning here skips the throttled ForegroundService start at the end of
                // onReceive, unlike every other branch.
                return;
            } else if (deleteByIdTag) {
                // -1 is the fallback id when the extra is missing and is passed to cancelById as
                // is.
                int id = intent.getIntExtra("notification_id", -1);
                Logger.info(TAG, "notification id:" + id + ", tag:" + notificationTag);
                NotificationPoster.cancelById(context, notificationTag, id);
            }
        } else if ("com.talrario.screen.recorder.NOTIFICATION_CLEAR_MANUALLY".equals(action)) {
            Logger.info(TAG, "Received notification clear action");
            dispatchIntent(context, intent);

            String tag = intent.getStringExtra("notification_tag");
            int id = intent.getIntExtra("notification_id", -1);
            Logger.info(TAG, "cancel notificaiton, id=" + id + ",tag=" + tag);
            NotificationPoster.cancelById(context, tag, id);
        } else if ("action_half_day_task_trigger".equals(action)) {
            Logger.info(TAG, "Received action for report pasta alive event");
            ReportClient.getInstance(context).reportAlive();
            new Thread(reportRunnable).start();
        } else if (!TextUtils.isEmpty(action) && action.contains("com.talrario.screen.recorder.notification")) {
            Bundle bundle = intent.getBundleExtra(action);
            RecordNotification.getInstance(context).handleAction(context, action, bundle);
            NotificationActions.handleNotificationAction(context, intent);
        } else if (TextUtils.equals(action, "com.talrario.screen.recorder.action.SCENE_GUIDE_CLICK")) {
            // Either extra may be null when absent; from goes only to the floating window and type
            // only to the click report.
            final String from = intent.getStringExtra("from");
            final String type = intent.getStringExtra("type");
            ((RecorderApplication) RecorderApplication.getAppContext()).showFloatWindow(true, from);
            SceneGuideMonitor.reportGuideClick(type);
        }

        // 过一分钟保活一次
        runThrottled(context, 1 * 60 * 1000);
    }

    /**
     * Starts ForegroundService at most once per timeInterval milliseconds for this instance. With
     * 60000: lastRunTime 100000 and a broadcast at 130000 gives 30000, so it is skipped; one at
     * 160000 gives 60000, starts the service and moves lastRunTime to about 160000. A clock set
     * backwards gives a negative difference and blocks starts until it catches up.
     */
    private void runThrottled(Context context, long timeInterval) {
        long current = System.currentTimeMillis();
        if ((current - lastRunTime) >= timeInterval) {
            lastRunTime = System.currentTimeMillis();
            Logger.info(TAG, "sf");
            ForegroundService.start(context.getApplicationContext());
        }
    }

    /**
     * Every report helper below funnels through here as a category, label and event triple.
     */
    private void reportEvent(Context context, String category, String label, String event) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(category, label, event);
    }

    /**
     * Once per new day, saves the check time and reports the usage-access state: "no component"
     * when the settings screen is unavailable, otherwise "enabled" or "disabled".
     */
    final void reportUsageAccess(Context context) {
        long lastCheckTime = AppSettings.getLastUsageCheckTime();
        long currentTime = System.currentTimeMillis();

        if (TimeFormatter.isSameDay(lastCheckTime, currentTime)) {
            // 没有到新的一天，不上传
            return;
        }

        // Saved before reporting, so the day counts as checked whatever happens to the report.
        AppSettings.setLastUsageCheckTime(currentTime);

        String state = "no component";
        if (UsageAccessUtils.isSettingsAvailable(context)) {
            if (UsageAccessUtils.hasUsageAccess(context)) {
                state = "enabled";
            } else {
                state = "disabled";
            }
        }

        reportEvent(context, "settings_details", "usage_access_state", state);
    }

    /**
     * Same daily gate as reportUsageAccess but with its own timestamp; the state goes in the label
     * (noti_access_true or noti_access_false) and the event is empty.
     */
    final void reportNotificationAccess(Context context) {
        long lastCheckTime = AppSettings.getLastNotifyCheckTime();
        long currentTime = System.currentTimeMillis();

        if (TimeFormatter.isSameDay(lastCheckTime, currentTime)) {
            // 没有到新的一天，不上传
            return;
        }

        AppSettings.setLastNotifyCheckTime(currentTime);

        boolean isEnabled = NotificationListenerUtils.isListenerEnabled(context);

        reportEvent(context, "settings_details",
                isEnabled ? "noti_access_true" : "noti_access_false", "");
    }

    /**
     * No daily gate: the stored watermark state is sent as text on every call.
     */
    final void reportWatermark(Context context) {
        reportEvent(context, "settings_details", "watermark_state", String.valueOf(
                AppSettings.getWatermarkState()));
    }

    final void reportExitWin(Context context) {
        reportEvent(context, "settings_details", "exit_win", String.valueOf(
                AppSettings.getExitWinState()
        ));
    }

    /**
     * Static, unlike the other helpers; no report is sent when no signature key is available.
     */
    static void reportSignature(Context context) {
        String signature = SignatureCheckUtils.getSignatureKey(context);
        if (signature != null) {
            ReportClient.getInstance(context).reportSign(signature);
        }
    }

    /**
     * Reports whole days since install at most once per day change, and only after a previous
     * alive time has been stored; with zero stored it returns without saving anything.
     */
    final void reportAliveDays(Context context) {
        long lastTime = AppSettings.getLastAliveTime();
        if (lastTime == 0) {
            // 没拿到上一次的时间，那就不上传了
            return;
        }
        long currentTime = System.currentTimeMillis();

        if (TimeFormatter.isSameDay(currentTime, lastTime)) {
            // 上次上传跟当前时间是同一天了，则不需要再上传了
            return;
        }

        // Takes the install time apart to rebuild it at local midnight; Calendar.MONTH is
        // zero-based, so the logged month is one less than the calendar month.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(PackageUtils.getInstallTime(context));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        Logger.info(TAG, "install day:" + year + "-" + month + "-" + day);

        // set leaves the millisecond field from the install time, so installTime can sit up to 999
        // ms past midnight.
        cal.set(year, month, day, 0, 0, 0);

        long installTime = cal.getTimeInMillis();

        Date date = new Date();
        // todayTime is the current moment, not midnight, so integer division drops partial days:
        // install midnight plus 2 days 10 hours gives 2.
        cal.setTime(date);

        long todayTime = cal.getTimeInMillis();

        int days = (int) ((todayTime - installTime) / (1000 * 60 * 60 * 24));

        Logger.info(TAG, "apk alive days :" + days);

        // Stores now, which the same-day check above compares against on the next call.
        AppSettings.setLastAliveTime(todayTime);

        reportEvent(context, "category_base", "alive_days", String.valueOf(days));
    }

    final void reportColorInvert(Context context) {
        reportEvent(context, "settings_details", "color_invert", String.valueOf(MediaRecordParams.isVideoSrbEnabled()));
    }

    final void reportNotificationScreenshot(Context context) {
        // Sent as "true" when notification screenshots are not disabled, the inverse of the stored
        // setting.
        reportEvent(context, "settings_details", "noti_screenshot", String.valueOf(!AppSettings.isNotificationScreenshotDisabled()));
    }

    final void reportLiveInfo(Context context) {
        // Two events under one label, one per live platform, with values such as "YouTube_true".
        reportEvent(context, "live_details", "live_info_state", "YouTube_" + LiveSettings.getInstance().isConnected());
        reportEvent(context, "live_details", "live_info_state", "Facebook_" + FacebookPrefs.getInstance().isConnected());
    }

    final void reportLiveAudio(Context context) {
        reportEvent(context, "live_details", "live_audio_state", "YouTube_" + LiveSettings.getInstance().isLoggedIn());
        reportEvent(context, "live_details", "live_audio_state", "Facebook_" + FacebookPrefs.getInstance().isLoggedIn());
    }

    final void reportRecordCount(Context context) {
        List<File> videoFiles = RecordingFileManager.listRecordingFiles();
        // Nothing is sent when there are no recordings, so a count of zero never shows up.
        if (videoFiles.size() > 0) {
            reportEvent(context, "record_details", "rec_number", String.valueOf(videoFiles.size()));
        }
    }

    /**
     * Relaunches this intent at the class in the serializable target_class extra, with its action
     * replaced by target_action (null if absent). Activities get activity_flag as flags unless it
     * is -1, services are started, receivers are broadcast to, and any other class is only logged.
     * Without target_class nothing happens.
     */
    private void dispatchIntent(Context context, Intent intent) {
        Class<?> cls = (Class<?>) intent.getSerializableExtra("target_class");
        Logger.info(TAG, "targetClass:" + cls);
        if (cls != null) {
            intent.setClass(context, cls);
            String action = intent.getStringExtra("target_action");
            intent.setAction(action);

            if (Activity.class.isAssignableFrom(cls)) {
                int flags = intent.getIntExtra("activity_flag", -1);
                Logger.info(TAG, "activity flags:" + flags);
                if (flags != -1) {
                    // setFlags replaces, rather than adds to, the flags already on the intent.
                    intent.setFlags(flags);
                }

                // A missing activity is caught so onReceive goes on to cancel the notification.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else if (Service.class.isAssignableFrom(cls)) {
                context.startService(intent);
            } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
                context.sendBroadcast(intent);
            } else {
                Logger.info(TAG, "Intent is wrong");
            }

        }
    }

    final void reportInstaller(Context context) {
        String installer = InstallerUtils.getInstallerPackage(context, context.getPackageName());
        // A null installer is sent as an empty string, through ReportClient rather than the
        // analytics reporter.
        if (installer == null) {
            installer = "";
        }
        ReportClient.getInstance(context).reportEvent("installer", installer);
    }

    /**
     * 上报当前录屏模式
     */
    final void reportRecordMode(Context context) {
        // Encode level 0 maps to "stardard" and 2 to "basic"; any other level sends an empty mode.
        String mode = "";

        int level = MediaRecordParams.getEncodeLevel();
        if (level == 0) {
            mode = "stardard";
        } else if (2 == level) {
            mode = "basic";
        }

        reportEvent(context, "settings_details", "record_mode", mode);
    }
}
