/*
 * Application subclass that starts the app's shared services at process start and hosts app-wide
 * recording and floating window actions. onCreate stores the static context, stops early in the
 * ":local" process, and otherwise runs a fixed chain of SDK, analytics, alarm, locale and
 * install-reporting setup backed by flags in AppSettings and values in Settings.System.
 * startRecorder and showFloatWindow flip the static recordingActive flag that isRecording exposes,
 * tearing down or restoring the floating UI around a recording. quitApp sends the local QUIT_APP
 * broadcast that open ReportingActivity screens listen for. Configuration changes are forwarded to
 * each floating window and notification manager.
 */
package com.talrario.screen.recorder;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.d.a.a.a_2;
import com.dianxinos.c.c.c_2;
import com.dianxinos.notify.ui.b_2;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.talrario.ad.base.AdSdk;
import com.talrario.ad.base.ToolboxLog;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.config.SdkInitializer;
import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.main.donation.goal.VersionCondition;
import com.talrario.screen.recorder.main.donation.info.DonationInfoSource;
import com.talrario.screen.recorder.main.donation.info.DonationReportListener;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.LocaleUtils;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager2;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.overlay.FloatingToolbox;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotFloatingController;
import com.talrario.screen.recorder.main.recorder.headsup.RecordNotification;
import com.talrario.screen.recorder.main.recorder.permission.NotificationAccessActivity;
import com.talrario.screen.recorder.main.recorder.permission.NotificationPermissionChecker;
import com.talrario.screen.recorder.main.recorder.permission.DeviceMatcher;
import com.talrario.screen.recorder.main.recorder.permission.RecordAudioPermission;
import com.talrario.screen.recorder.main.gif.GifRecorderManager;
import com.talrario.screen.recorder.main.live.common.comment.CommentBoxManager;
import com.talrario.screen.recorder.main.live.common.overlay.LiveFloatWindowManager;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.donation.ui.floating.DonationWindowController;
import com.talrario.screen.recorder.main.donation.ui.floating.FloatingWindowManager;
import com.talrario.screen.recorder.main.picture.picker.adapter.ListCache;
import com.talrario.screen.recorder.main.videos.repair.RepairManager;
import com.talrario.screen.recorder.main.videos.youtube.VideoListCache;
import com.talrario.screen.recorder.main.scene.guide.SceneGuideMonitor;
import com.talrario.screen.recorder.media.ContextHolder;
import com.talrario.screen.recorder.media.RecordEnvironment;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.report.pasta.ReportClient;
import com.talrario.screen.recorder.report.timing.TimingReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.AnalyticsInitializer;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ProcessUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.SettingsUtils;
import com.talrario.screen.recorder.utils.SignatureCheckUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class RecorderApplication extends Application {

    /**
     * Set as the first step of onCreate, before the process check, so it is non-null in every
     * process once onCreate has run and null before that.
     */
    private static Context appContext;
    /**
     * True from a startRecorder call until the next showFloatWindow call; read through
     * isRecording.
     */
    private static boolean recordingActive = false;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Asset path whose text onCreate passes to AdSdk.init.
     */
    private static String licenseAssetPath = "dxtoolbox/toolbox_multi_license.json";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // In the secondary process named package + ":local" only appContext is set and none of the
        // setup below runs; for package p, only process p:local returns here.
        String localServiceProcessName = getPackageName() + ":local";
        if (ProcessUtils.getProcessName(this).equals(localServiceProcessName)) {
            return;
        }

        AnalyticsInitializer.init(this);
        SdkInitializer.init(getApplicationContext());

        // Facebook SDK debug logging for app events and access tokens is turned on only in debug
        // builds.
        if (BuildFlags.debug) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        }

        Logger.info("DuRecorderApplication", "Facebook SDK initialized.");

        // TaskRunner is initialised before the pending-task and install-report steps further down
        // that hand work to it.
        TaskRunner.init();
        AnalyticsReporter.init(this);
        ReportClient.getInstance(this).reportAlive();

        initStatsSdk();

        DataPipeManager.getInstance().registerPipeListeners();
        ForegroundService.start(getApplicationContext());
        SceneGuideMonitor.startCheck(getApplicationContext());

        scheduleHalfDayTask();
        applyStoredLocale();

        initDebugMode();

        initIplSdk();

        // The license text comes from readAssetText, which logs and passes on whatever it managed
        // to read if the asset can't be opened or read.
        AdSdk.init(this, readAssetText(this, licenseAssetPath));
        AdSdk.setEnvironment("prod");
        ToolboxLog.setEnabled(BuildFlags.debug);

        JobKeepAliveService.startJobService(getApplicationContext());

        // The pending-launch flag and record mode are reset on every process start, so neither
        // survives a restart; -1 is the mode stored here.
        AppSettings.setPendingLaunch(false);
        AppSettings.setRecordMode(-1);

        // handleAppLaunch receives the stored floating-window switch as its pendingLaunch
        // argument.
        boolean pendingLaunch = AppSettings.isFloatWindowOn();

        handleAppLaunch(pendingLaunch);

        // The device matcher refresh only starts when AppSettings reports that a permission check
        // is needed.
        if (AppSettings.isPermissionCheckNeeded()) {
            DeviceMatcher matcher = new DeviceMatcher();
            matcher.refreshAsync();
        }

        initCrashReporting();
        initPendingSetup();
        initDonation();
        initMediaSystem();
        CodecSelector.init();
    }

    private void initMediaSystem() {
        // The environment carries the application context and an enabled flag; media errors are
        // routed to an ErrorLoggerCallback bound to this application.
        RecordEnvironment config = new RecordEnvironment();
        config.context = getApplicationContext();
        config.enabled = true;
        ContextHolder.initialize(config, new ErrorLoggerCallback(this));
    }

    private void initDonation() {
        DonationInfoSource.getInstance().addListener(new DonationReportListener());
    }

    private void initPendingSetup() {
        // The flag is cleared before the task is queued, so each pending flag queues the task
        // once, even if the task later fails or the process dies mid-run.
        if (AppSettings.isTaskPending()) {
            AppSettings.setTaskPending(false);
            TaskRunner.execute(new InterruptRunnable(this));
        }
    }

    /**
     * Runs launch-time reporting in order: the one-time new-user event, then, when pendingLaunch
     * is true, the install-time record and startup-state check with the new-user flags cleared,
     * then the install report, and the timing install report while it is not marked as sent.
     */
    private void handleAppLaunch(boolean pendingLaunch) {
        reportNewUser();

        if (pendingLaunch) {
            boolean suc = recordInstallTime();
            // reportStartupState reads the install time that recordInstallTime has just stored, so
            // it runs only when Settings.System was writable.
            if (suc) {
                reportStartupState();
            }
            AppSettings.clearNewUserFlag();
            AppSettings.setNewUser(false);
        }
        reportInstallIfNew();

        if (!AppSettings.isInstallReported()) {
            TimingReporter.reportInstall();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The stored language tag is applied again on every configuration change, before any
        // manager below is notified.
        applyStoredLocale();


        Logger.info("DuRecorderApplication", "onConfigurationChanged:");

        // The new orientation is stored in VersionCondition before the managers below are told of
        // the change.
        VersionCondition.orientation = newConfig.orientation;

        RecordService.getInstance(this).onConfigurationChanged(newConfig);
        GifRecorderManager.onConfigurationChanged(newConfig);
        LiveFloatWindowManager.onConfigurationChanged(newConfig);
        CommentBoxManager.onConfigurationChanged(newConfig);
        ScreenshotFloatingController.onConfigurationChanged(newConfig);
        BrushManager.onConfigurationChanged(newConfig);
        DonationWindowController.onConfigurationChanged(newConfig);
        FloatingWindowManager.onConfigurationChanged(newConfig);
        RecordNotification.onConfigurationChanged(newConfig);
    }

    private void applyStoredLocale() {
        // A null default means no stored tag; the current locale is then left as it is.
        String tag = AppSettings.getLocaleTag(null);
        if (tag != null) {
            LocaleUtils.setLanguage(tag);
        }
    }

    private void scheduleHalfDayTask() {
        // Sets up an alarm that broadcasts action_half_day_task_trigger to EventReceiver every 12
        // hours, first firing right away.
        Intent intent = new Intent(getApplicationContext(), EventReceiver.class);
        intent.setAction("action_half_day_task_trigger");
        // Same request code, target and action on each launch with FLAG_UPDATE_CURRENT yield the
        // same PendingIntent, so the repeating alarm is replaced rather than added a second time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        try {
            // RTC_WAKEUP wakes the device at the wall-clock time; if the alarm service throws
            // SecurityException the alarm is skipped and start-up continues.
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    AlarmManager.INTERVAL_HOUR * 12, pendingIntent);
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Initialize statistics SDK
     */
    private void initStatsSdk() {
        c_2.d_2 options = new c_2.d_2();
        options.a = getApplicationContext();
        options.b = false;
        options.d = "prod";
        b_2.a(options);
    }

    private void initDebugMode() {
        if (!BuildFlags.debug) {
            return;
        }
    }

    /**
     * 计算是否是新用户，如果是新用户的话，就上报安装信息。
     */
    private void reportInstallIfNew() {
        Context context = getApplicationContext();
        if (!AppSettings.isNewUser(context)) {
            if (BuildFlags.debug) {
                Logger.debug("DuRecorderApplication", "not new user, do not report install info");
            }
            return;
        }

        // Attempts stop once the stored count reaches 3; the branch below for unsupported devices
        // writes 3 directly, so that path runs at most once.
        int count = AppSettings.getInstallReportCount();
        if (count >= 3) {
            return;
        }

        // Without a network the method exits without touching the count, so the report is tried
        // again on a later launch.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            return;
        }


            // Devices failing isIplSupported skip the callback path and report straight away with
            // an empty referrer, which makes reportInstallInfo apply its post-install delay.
            if (isIplSupported()) {
                a_2.a(new ConfigCallback(this));
            } else {
                AppSettings.setInstallReferrer("");
                AppSettings.setInstallReportCount(3);
                reportInstallInfo(context);
            }

    }

    // Returns true if Settings.System is writable, otherwise false.
    private boolean recordInstallTime() {
        // Without write permission a label event is reported and nothing is stored, so the caller
        // skips reportStartupState.
        if (!SettingsUtils.canWriteSettings(this)) {
            Logger.info("DuRecorderApplication", "Settings.System is not writable.");
            AnalyticsReporter.getInstance().reportLabelEvent("category_base",
                    "system_settings_not_writable", null);
            return false;
        }

        final String KEY_INSTALL_TIME = "k_it";
        // The package install time is written under key k_it only while 0 (nothing) is stored, so
        // an earlier stored time is kept.
        long prevInstallTime = SettingsUtils.getLong(this, KEY_INSTALL_TIME, 0);
        if (prevInstallTime == 0) {
            prevInstallTime = PackageUtils.getInstallTime(this);
            SettingsUtils.putLong(this, KEY_INSTALL_TIME, prevInstallTime);
        }

        Logger.info("DuRecorderApplication", "installTime : " + prevInstallTime);

        return true;
    }

    private void reportStartupState() {
        final String KEY_INSTALL_TIME = "k_it";
        final String KEY_HAS_STARTUP = "k_s";

        long prevInstallTime = SettingsUtils.getLong(this, KEY_INSTALL_TIME, 0);
        int hasStartupState = SettingsUtils.getInt(this, KEY_HAS_STARTUP, -1);
        Logger.info("DuRecorderApplication", "Saved installTime/isStartup : " + prevInstallTime + "/" + hasStartupState);

        // When the package's current install time differs from the stored one, both keys are
        // rewritten and no event is sent.
        long curInstallTime = PackageUtils.getInstallTime(this);
        if (curInstallTime != prevInstallTime) {
            Logger.info("DuRecorderApplication", "update installTime & hasStartup info.");
            try {
                SettingsUtils.putLong(this, KEY_INSTALL_TIME, curInstallTime);
                SettingsUtils.putInt(this, KEY_HAS_STARTUP, 0);
            } catch (Exception e) {
            }
        } else {
            // With matching install times and a stored state of 0, the record root path is
            // reported under clear_data; if the path lookup throws StorageException an empty path
            // is sent.
            if (hasStartupState == 0) {
                Logger.info("DuRecorderApplication", "hasStartup is true, report save path.");
                String path = "";
                try {
                    path = StoragePaths.getRecordRoot();
                } catch (StorageException e) {
                }
                Logger.info("DuRecorderApplication", "save media data file path:" + path);

                final String ACTION_CLEAR_DATA = "clear_data";
                AnalyticsReporter.getInstance().reportLabelEvent("category_base",
                        ACTION_CLEAR_DATA, path);
            } else {
                Logger.info("DuRecorderApplication", "hasStartup is false, record hasStartup as true.");
                SettingsUtils.putInt(this, KEY_HAS_STARTUP, 0);
            }
        }
    }

    /**
     * Reads the whole asset into memory through a 4096-byte buffer and decodes it with the
     * platform default charset; on IOException the error is logged and the bytes read so far,
     * possibly none, are returned.
     */
    public static String readAssetText(Context context, String assetFile) {
        String LOG_TAG = "DuRecorderApplication";
        BufferedInputStream bin = null;
        ByteArrayOutputStream outputData = new ByteArrayOutputStream();
        try {
            bin = new BufferedInputStream(context.getAssets().open(assetFile));
            byte[] buff = new byte[4096];
            int count;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = bin.read(buff)) > 0) {
                outputData.write(buff, 0, count);
            }
        } catch (IOException e) {
            Logger.error(LOG_TAG, "IOException :" + e.getMessage());
        } finally {
            // Runs even when open throws, in which case bin is still null and closeSilently
            // ignores it.
            closeSilently(bin);
        }
        return outputData.toString();
    }

    /**
     * Closes c when it is non-null and discards any IOException from close.
     */
    private static void closeSilently(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException t) {
        }
    }

    /**
     * Fills the config from fixed values, the signature key, the first active time and
     * isIplSupported; when config.a() returns false only a log line is written and nothing further
     * is called.
     */
    private void initIplSdk() {
        a_2.c_2 config = new a_2.c_2(this);
        config.f = "prod";
        config.c = false;
        config.b = isIplSupported();
        config.e = SignatureCheckUtils.getSignatureKey(this);
        config.g = com.dianxinos.a.a.c_2.a(this);
        config.d = AppSettings.getFirstActiveTime();
        config.h = true;

        // Signature, config.g and first active time are logged only in debug builds.
        if (BuildFlags.debug) {
            Logger.info("IPL", "signature:" + config.e);
            Logger.info("IPL", "lc:" + config.g);
            Logger.info("IPL", "firstActiveTime:" + config.d);
        }

        if (config.a()) {
            a_2.a(config);
            a_2.b();
        } else {
            Logger.info("IPL", "IPL params invalid");
        }
    }

    /**
     * All three must hold: not a tablet, a board name without the vendor string in any letter
     * case, and API level 15 or higher; for example a phone on API 14 gets false.
     */
    private static boolean isIplSupported() {
        return !ScreenUtils.isTablet()
                && !Build.BOARD.toUpperCase().contains("MEIZU")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    /**
     * recordingActive and the hide flag are cleared before the version check, so they reset even
     * below API 21, where no window is shown.
     */
    public void showFloatWindow(boolean expanded, String from) {
        recordingActive = false;

        RecordingState.hideFloatWindow = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Logger.error("DuRecorderApplication", "the sdk is not newer than LOLLIPOP" +
                    " so the float window can't display!");
            return;
        }

        RecordNotification.getInstance(this).show();

        Bundle param = new Bundle();
        // open_menu is added only while the menu is collapsed; when it is already expanded the key
        // is absent from the bundle.
        if (!FloatingWindowManager2.getInstance(this).isMenuExpanded()) {
            param.putBoolean("open_menu", expanded);
        }
        param.putString("from", from);
        param.putString("brush_type", "drag");
        // Starts id 62 with the bundle; startRecorder pauses the same id.
        FlagDispatcher.start(62, param);
        CameraWindowManager.getInstance(this).refresh();
    }

    /**
     * Marks recording as active, then cancels any pending record, removes the camera window,
     * toolbox and notification, closes open ReportingActivity screens through quitApp, and frees
     * caches and memory.
     */
    public void startRecorder() {
        recordingActive = true;


        RecordService.getInstance(this).cancelRecord();
        CameraWindowManager cameraWindowManager = CameraWindowManager.getInstance(this);
        // The camera window's visibility is saved before destroy below removes the window, leaving
        // the saved setting as the only record of it.
        CameraSettings.setCameraEnabled(cameraWindowManager.isShowing());

        CameraWindowManager.destroy();
        FloatingToolbox.dismissToolbox();
        RecordNotification.getInstance(this).dismiss();
        FlagDispatcher.pause(62);

        // Open ReportingActivity screens receive this broadcast through the receiver they register
        // in onCreate.
        quitApp(this);
        RepairManager.release();

        AppSettings.setPendingLaunch(false);
        AppSettings.setRecordMode(-1);
        ListCache.clearAll();
        VideoListCache.clear();

        Glide.get(this).clearMemory();
        CostTracker.logCost(7);
        CostTracker.printReport(7);

        RecordAudioPermission.release();
        NotificationPermissionChecker.resetChecked();
    }

    public static void quitApp(Context context) {
        // The action string must match the IntentFilter in ReportingActivity.registerQuitReceiver;
        // LocalBroadcastManager delivers it only to receivers in this process.
        Intent intent = new Intent("com.talrario.screen.recorder.action.QUIT_APP");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shows the collapsed floating window, reports the event, and when startProcess is true shows
     * a restart prompt with the app name filling both placeholders.
     */
    public void onRecordProcessDied(boolean startProcess, String from) {
        showFloatWindow(false, from);
        AnalyticsReporter.getInstance().reportLabelEvent("record_details",
                "record_process_died", from);
        if (startProcess) {
            String appName = getString(R.string.app_name);
            ToastUtils.showLong(this, getString(R.string.durec_restart_process_prompt, appName,
                    appName));
        }

        // For the notification source, the access screen opens only when the notification listener
        // is not enabled.
        if ("notification".equals(from)) {
            if (!NotificationListenerUtils.isListenerEnabled(this)) {
                String notificationAccessPrompt = getString(R.string
                        .durec_open_notification_access_prompt);
                NotificationAccessActivity.start(this, notificationAccessPrompt, false);
            }
        }
    }

    public static boolean isRecording() {
        return recordingActive;
    }

    /*
    * Report new user.
    * */
    public void reportNewUser() {
        // Sent once: the reported flag is set after the event, so later launches skip it.
        if (!AppSettings.isNewUserReported()) {
            AnalyticsReporter.getInstance().reportLabelEvent("category_base",
                    "newUser", PackageUtils.getChannel(appContext));
            AppSettings.setNewUserReported();
        }
    }

    /*
    * Report install info.
    * */
    final void reportInstallInfo(final Context context) {

        // Delay rule: with no referrer and less than 67000 ms since install, the task waits the
        // full 67000 ms; otherwise it runs at once. Example: installed 10 s ago gives a 67000 ms
        // delay, not 57000.
        String referValue = AppSettings.getInstallReferrer();
        long curTime = System.currentTimeMillis();
        long installTime = PackageUtils.getInstallTime(context);

        long delta = 0;
        if (TextUtils.isEmpty(referValue)) {
            final long MIN_WAIT_TIME = 60000 + 7000;
            long escaped = (curTime - installTime);
            if (escaped < MIN_WAIT_TIME) {
                delta = MIN_WAIT_TIME;
            }
        }

        if (BuildFlags.debug) {
            Logger.info("DuRecorderApplication", "reportInstallInfo delay time: " + delta);
        }

        // InstallInfoRunnable receives this application, the given context and the install time
        // read above.
        TaskRunner.executeDelayed(new InstallInfoRunnable(this, context,
                installTime), delta);
    }

    private void initCrashReporting() {
        com.c.a.a.d.b_2.a(new ReportListener(this));
    }
}
