/*
 * Keeps one ongoing status-bar notification, id 201, in step with the recording service, and turns
 * taps on its buttons into recorder commands or other screens. show binds a RecordService, adds a
 * listener, records the current locale, registers a local language receiver and posts the
 * notification through refresh; dismiss undoes this and drops the singleton. refresh reads the
 * service state and builds two RemoteViews layouts whose buttons each carry a broadcast
 * PendingIntent to EventReceiver. handleAction takes the same action strings and dispatches them,
 * and treats a null service as a dead recording process. onConfigurationChanged rebuilds the
 * notification when the first locale changes.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.talrario.screen.recorder.EventReceiver;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.select.LiveStarter;
import com.talrario.screen.recorder.main.gif.GifRecorderManager;
import com.talrario.screen.recorder.main.recorder.RecorderEvents;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.main.recorder.floatingwindow.StatisticsLogger;
import com.talrario.screen.recorder.main.recorder.floatingwindow.overlay.FloatingToolbox;
import com.talrario.screen.recorder.main.recorder.permission.DrawOverlayPermissionActivity;
import com.talrario.screen.recorder.main.recorder.permission.OverlayPermissionChecker;
import com.talrario.screen.recorder.main.scene.result.RecordResultActivity;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.ForegroundService;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.ui.notification.NotificationIconChecker;
import com.talrario.screen.recorder.ui.notification.NotificationPoster;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.Locale;

/**
 * Controller for record notification at status bar.
 */
public class RecordNotification {

    /**
     * True between show and dismiss; show checks it so a second call does not bind and register
     * again.
     */
    private boolean showing;
    private Context context;
    /**
     * Static so the static onConfigurationChanged can compare against it; initLocale first reads
     * it from resources, and it outlives dismiss.
     */
    private static Locale locale;

    /**
     * Last notification built by refresh, kept for getNotificationPair; it keeps its old value
     * when a rebuild throws.
     */
    private Notification notification;

    /**
     * Null until show binds the service, and null again after dismiss; refresh and handleAction
     * both branch on it.
     */
    private RecordService recorder = null;
    private RecorderEvents recorderListener = new RecordStatusListener(this);

    /**
     * Path used by openResult and the video actions in handleAction; no method in this class
     * assigns it, so it is null unless it is set from elsewhere in the package.
     */
    String videoPath;

    /**
     * dismiss sets this to null, so the next getInstance builds a fresh object with a fresh
     * listener and receiver.
     */
    private static RecordNotification instance;

    private RecordNotification(Context context) {
        this.context = context;
    }

    /**
     * Stores the application context rather than the caller's, so the long-lived singleton holds
     * no reference to an activity. The second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static RecordNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordNotification.class) {
                if (instance == null) {
                    instance = new RecordNotification(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The listener is added only when a service is newly taken, which pairs with the single
     * removeListener in dismiss.
     */
    private void initRecorderBinding() {
        if (recorder == null) {
            recorder = RecordService.getInstance(context);
            recorder.addListener(recorderListener);
        }
        initLocale();
    }

    /**
     * refresh must run after recorder is set, because it does nothing while recorder is null; the
     * locale read here then gives onConfigurationChanged its starting value.
     */
    private void initLocale() {
        refresh();
        locale = context.getResources().getConfiguration().locale;
        registerReceiver();
    }

    /**
     * Clears the dismissed flag in settings before binding, so a stored dismissed state lasts only
     * until the next show.
     */
    public void show() {
        Logger.info("RecNotification", "show notification, showing:" + showing);
        if (!showing) {
            AppSettings.setNotificationDismissed(false);
            showing = true;
            initRecorderBinding();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void onRecorderIdle() {
    }

    /**
     * Works on the static instance, so it does nothing before getInstance or after dismiss. From
     * API 24 on, the first entry of the locale list is used; older versions read the single locale
     * field. A null or empty list leaves newLocale null and nothing happens. For example, moving
     * from en to fr triggers a rebuild, while a rotation with the same locale does not.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        if (instance != null) {
            Locale newLocale = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = newConfig.getLocales();
                if (locales != null && locales.size() > 0) {
                    newLocale = newConfig.getLocales().get(0);
                }
            } else {
                newLocale = newConfig.locale;
            }
            if (newLocale != null && !newLocale.equals(locale)) {
                locale = newLocale;
                instance.onLocaleChanged();
            }
        }
    }

    /**
     * Strings are read from resources at build time, so a rebuild is enough to show the new
     * language.
     */
    final void onLocaleChanged() {
        refresh();
    }

    /**
     * Created per instance with a reference to this object; registerReceiver and
     * unregisterReceiver pass this same object to LocalBroadcastManager.
     */
    private BroadcastReceiver receiver = new LanguageChangeReceiver(this);

    /**
     * A local broadcast registration, so only broadcasts sent inside this app's process reach the
     * receiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talrario.screen.recorder.LANGUAGE_CHANGED");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


    /**
     * Does nothing while the GIF floating window is showing.
     */
    final void openResult() {
        if (!GifRecorderManager.isFloatShowing()) {
            RecordResultActivity.openVideo(context, videoPath);
        }
    }

    /**
     * Rebuilds the whole notification from the current service state and reposts it under id 201,
     * which replaces the previous one. canPause is read first because both layouts use it to
     * decide on the pause button. Any exception during build or notify is reported to analytics
     * and swallowed, which leaves the last posted notification in place.
     */
    public void refresh() {
        if (recorder != null) {
            canPause = recorder.isSupportedOnDevice();
            Logger.info("RecNotification", "refresh notification, showing:" + showing);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                notification = buildNotification(context);
                if (notification != null) {
                    notificationManager.notify(201, notification);
                }
            } catch (Exception e) {
                AnalyticsReporter.getInstance().reportError("创建录制通知时异常", e);
            }
        } else {
            Logger.info("RecNotification", "needn't to refresh notification,because service is null");
        }
    }

    /**
     * Returns null when the notification is not showing or has never been built; otherwise it
     * returns the id and the notification that refresh posted.
     */
    public Pair<Integer, Notification> getNotificationPair() {
        Pair<Integer, Notification> pair = null;
        if (isShowing() && notification != null) {
            pair = new Pair<>(201, notification);
        }
        return pair;
    }

    /**
     * Defaults to true and is overwritten from the service on every refresh.
     */
    private boolean canPause = true;

    /**
     * Falls back to 1, the state that shows start controls, when no service is bound.
     */
    private int getRecorderState() {
        return (recorder == null) ? 1 : recorder.getState();
    }

    /**
     * Only states 1, 4 and 5 produce a notification; any other state returns null, refresh then
     * posts nothing, and whatever was shown before stays. A small icon is required, so when
     * neither drawable passes NotificationIconChecker the method returns null.
     */
    private Notification buildNotification(Context context) {
        int state = getRecorderState();
        Logger.info("RecNotification", "refresh notification with state:" + state);
        Notification result = null;
        switch (state) {
            case 1:
            case 4:
            case 5: {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(context.getString(R.string.app_name));

                if (NotificationIconChecker.isValidIconResource(R.drawable.durec_notification_icon)) {
                    builder.setSmallIcon(R.drawable.durec_notification_icon);
                } else if (NotificationIconChecker.isValidIconResource(R.mipmap.durec_ic_launcher)) {
                    builder.setSmallIcon(R.mipmap.durec_ic_launcher);
                } else {
                    return null;
                }
                // Casts the launcher drawable to BitmapDrawable, so that resource has to be a
                // bitmap.
                Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.durec_ic_launcher)).getBitmap();
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }

                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                // The content view comes from buildContentViews and the expanded view from
                // buildSmallViews; both get the same buttons, and the second also gets state text.
                builder.setCustomContentView(buildContentViews(context));
                builder.setCustomBigContentView(buildSmallViews(context));
                // Ongoing stops the user from swiping it away, so it leaves through
                // cancelNotification.
                builder.setOngoing(true);

                // A tap on the notification body sends the action that matches the state: 1
                // starts, 4 stops and 5 resumes.
                try {
                    switch (state) {
                        case 1:
                            builder.setContentIntent(buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.START_RECORD"));
                            break;
                        case 4:
                            builder.setContentIntent(buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.STOP_RECORD"));
                            break;
                        case 5:
                            builder.setContentIntent(buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.RESUME_RECORD"));
                            break;
                        default:
                            break;
                    }
                    result = builder.build();
                } catch (NoSuchMethodError error) {
                    AnalyticsReporter.getInstance().reportError("打开录制悬浮窗时，创建录制通知异常", error);
                }
            }
            break;
        }
        return result;
    }

    /**
     * Sets the title, subtitle and small button text in the expanded layout. In state 5 the button
     * visibility is not set, so it keeps the layout's value. Other states leave the views
     * untouched.
     */
    private RemoteViews applyStateText(Context context, RemoteViews views) {
        Resources resources = context.getResources();
        int state = getRecorderState();
        switch (state) {
            case 1:
                views.setTextViewText(R.id.durec_cn_title, resources.getString(R.string.durec_recorder_noti_ready));
                views.setTextViewText(R.id.durec_cn_content, resources.getString(R.string.durec_recorder_noti_ready_sub));
                views.setViewVisibility(R.id.durec_cn_small_button, View.VISIBLE);
                views.setTextViewText(R.id.durec_cn_small_button, resources.getString(R.string.durec_recorder_noti_start));
                break;
            case 4:
                views.setViewVisibility(R.id.durec_cn_small_button, View.VISIBLE);
                views.setTextViewText(R.id.durec_cn_title, resources.getString(R.string.durec_recorder_noti_recording));
                views.setTextViewText(R.id.durec_cn_content, resources.getString(R.string.durec_recorder_noti_recording_sub));
                views.setTextViewText(R.id.durec_cn_small_button, resources.getString(R.string.durec_common_stop));
                break;
            case 5:
                views.setTextViewText(R.id.durec_cn_title, resources.getString(R.string.durec_recorder_noti_paused));
                views.setTextViewText(R.id.durec_cn_content, resources.getString(R.string.durec_recorder_noti_paused_sub));
                views.setTextViewText(R.id.durec_cn_small_button, resources.getString(R.string.durec_recorder_noti_resume));
                break;
            default:
                break;
        }
        return views;
    }

    /**
     * Clears the button container first, so only the buttons chosen below appear. The stop, live,
     * home and toolbox buttons are built up front but added only where the state uses them; for
     * example, state 4 with canPause false shows just stop and toolbox.
     */
    private RemoteViews buildContentViews(Context context) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.durec_cust_noti_record_content);

        contentView.removeAllViews(R.id.durec_noti_buttons);
        RemoteViews stopButton = buildActionButton(context, R.drawable.durec_float_rec_stop_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.STOP_RECORD"));
        RemoteViews liveButton = buildActionButton(context, R.drawable.durec_float_live_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.LIVE"));
        RemoteViews homeButton = buildActionButton(context, R.drawable.durec_rec_noti_home_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.ENTER_HOME"));
        RemoteViews toolbarButton = buildActionButton(context, R.drawable.durec_float_tools_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.OPEN_TOOLBOX"));

        switch (getRecorderState()) {
            // Idle layout: start, home, toolbox, live and close, in that order.
            case 1:
                RemoteViews startButton = buildActionButton(context, R.drawable.durec_rec_noti_start_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.START_RECORD"));
                RemoteViews closeButton = buildActionButton(context, R.drawable.durec_rec_noti_exit_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.CLOSE_NOTIFICATION"));
                contentView.addView(R.id.durec_noti_buttons, startButton);
                contentView.addView(R.id.durec_noti_buttons, homeButton);
                contentView.addView(R.id.durec_noti_buttons, toolbarButton);
                contentView.addView(R.id.durec_noti_buttons, liveButton);
                contentView.addView(R.id.durec_noti_buttons, closeButton);
                break;
            case 4:
                RemoteViews pauseButton = buildActionButton(context, R.drawable.durec_float_rec_pause_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.PAUSE_RECORD"));
                if (canPause) {
                    contentView.addView(R.id.durec_noti_buttons, pauseButton);
                }
                contentView.addView(R.id.durec_noti_buttons, stopButton);
                contentView.addView(R.id.durec_noti_buttons, toolbarButton);
                break;
            // The paused layout always shows resume, unlike pause, which depends on canPause.
            case 5:
                RemoteViews resumeButton = buildActionButton(context, R.drawable.durec_float_rec_continue_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.RESUME_RECORD"));
                contentView.addView(R.id.durec_noti_buttons, resumeButton);
                contentView.addView(R.id.durec_noti_buttons, stopButton);
                contentView.addView(R.id.durec_noti_buttons, toolbarButton);
                break;
            default:
                break;
        }
        return contentView;
    }

    /**
     * Same button rules as buildContentViews, but in a second layout whose container id is
     * buttons; applyStateText fills the text first.
     */
    private RemoteViews buildSmallViews(Context context) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.durec_recorder_noti_layout);
        applyStateText(context, contentView);

        contentView.removeAllViews(R.id.buttons);
        RemoteViews stopButton = buildActionButton(context, R.drawable.durec_float_rec_stop_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.STOP_RECORD"));
        RemoteViews liveButton = buildActionButton(context, R.drawable.durec_float_live_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.LIVE"));
        RemoteViews homeButton = buildActionButton(context, R.drawable.durec_rec_noti_home_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.ENTER_HOME"));
        RemoteViews toolbarButton = buildActionButton(context, R.drawable.durec_float_tools_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.OPEN_TOOLBOX"));

        switch (getRecorderState()) {
            case 1:
                RemoteViews startButton = buildActionButton(context, R.drawable.durec_rec_noti_start_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.START_RECORD"));
                RemoteViews closeButton = buildActionButton(context, R.drawable.durec_rec_noti_exit_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.CLOSE_NOTIFICATION"));
                contentView.addView(R.id.buttons, startButton);
                contentView.addView(R.id.buttons, homeButton);
                contentView.addView(R.id.buttons, toolbarButton);
                contentView.addView(R.id.buttons, liveButton);
                contentView.addView(R.id.buttons, closeButton);
                break;
            case 4:
                RemoteViews pauseButton = buildActionButton(context, R.drawable.durec_float_rec_pause_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.PAUSE_RECORD"));
                if (canPause) {
                    contentView.addView(R.id.buttons, pauseButton);
                }
                contentView.addView(R.id.buttons, stopButton);
                contentView.addView(R.id.buttons, toolbarButton);
                break;
            case 5:
                RemoteViews resumeButton = buildActionButton(context, R.drawable.durec_float_rec_continue_selector, buildBroadcastIntent(context, "com.talrario.screen.recorder.notification.RESUME_RECORD"));
                contentView.addView(R.id.buttons, resumeButton);
                contentView.addView(R.id.buttons, stopButton);
                contentView.addView(R.id.buttons, toolbarButton);
                break;
            default:
                break;
        }
        return contentView;
    }

    /**
     * Each button is its own small RemoteViews inflated from the shared button layout and nested
     * into the parent container by addView.
     */
    private RemoteViews buildActionButton(Context context, int iconRes, PendingIntent pendingIntent) {
        RemoteViews icon = new RemoteViews(context.getPackageName(), R.layout.durec_noti_action_btn_layout);
        icon.setImageViewResource(R.id.action_view, iconRes);
        icon.setOnClickPendingIntent(R.id.action_view, pendingIntent);
        return icon;
    }

    /**
     * An explicit intent to EventReceiver in this package, so other apps do not receive the
     * broadcast. The request code is the action's hash, so each action gets its own PendingIntent;
     * with FLAG_UPDATE_CURRENT, rebuilding the same action on every refresh updates that one entry
     * instead of adding new ones.
     */
    private PendingIntent buildBroadcastIntent(Context context, String action) {
        Intent intent = new Intent(context, EventReceiver.class);
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        // setFlags replaces any earlier flags; FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast
        // reach the app even in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Recording is refused with a toast while a live session is active, and ignored if a recording
     * is already running. After starting, it marks the start as coming from the notification,
     * closes the shade and reports the event.
     */
    private void startRecording(RecordService recorder) {
        Logger.info("RecNotification", "click RECORD to start record");
        if (RecordingState.liveActive) { // record while live is not allowed.
            ToastUtils.showShort(R.string.durec_can_not_record_while_live);
        } else {
            if (!RecordingState.recording) {
                recorder.setAudioMuted(MediaRecordParams.isAudioRecordEnabled());
                recorder.startRecord();
                AppSettings.setStartedFromNotification(true);
                ScreenUtils.closeNotificationShade(RecorderApplication.getAppContext());
                AnalyticsReporter.getInstance().reportLabelEvent("record_details", "record_start", "noti");
            }
        }
    }

    /**
     * Pause, resume and stop each tell the service first, then close the notification shade and
     * report an analytics event.
     */
    private void pauseRecording(RecordService recorder) {
        Logger.info("RecNotification", "click PAUSE to pause record");
        recorder.pauseRecording();
        ScreenUtils.closeNotificationShade(RecorderApplication.getAppContext());
        logRecordEvent("record_pause");
    }

    private void resumeRecording(RecordService recorder) {
        Logger.info("RecNotification", "click RESUME to resume record");
        recorder.resumeRecording();
        ScreenUtils.closeNotificationShade(RecorderApplication.getAppContext());
        logRecordEvent("record_continue");
    }

    /**
     * Besides the label event, stop also runs StatisticsLogger.runStateCheck with the source
     * "noti".
     */
    private void stopRecording(RecordService recorder) {
        Logger.info("RecNotification", "click STOP to stop record");
        recorder.stopRecord(0);
        ScreenUtils.closeNotificationShade(RecorderApplication.getAppContext());
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "record_stop", "noti");
        StatisticsLogger.runStateCheck("noti");
    }

    /**
     * Stops ForegroundService before cancelling the notification with the given id.
     */
    public void cancelNotification(int id) {
        ForegroundService.stop(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Unbinding runs only while showing, but the cancel, the dismissed flag, receiver removal and
     * the instance reset run on every call.
     */
    public void dismiss() {
        Logger.info("RecNotification", "cancel the notification");
        if (showing) {
            if (recorder != null) {
                Logger.info("RecNotification", "unbind service, cancel record.");
                recorder.removeListener(recorderListener);
                recorder = null;
            }
            showing = false;
        }

        cancelNotification(201);
        AppSettings.setNotificationDismissed(true);
        unregisterReceiver();
        // After this, onConfigurationChanged and later getInstance calls no longer see this
        // object.
        instance = null;
    }

    public void handleAction(Context context, String action, Bundle extra) {
        // With no bound service, close still calls the application's startRecorder, and every
        // other action is treated as the recording process having died.
        if (this.recorder == null) {
            if ("com.talrario.screen.recorder.notification.CLOSE_NOTIFICATION".equals(action)) {
                ((RecorderApplication) RecorderApplication.getAppContext()).startRecorder();
                logRecordEvent("exit");
            } else {
                Logger.info("RecNotification", "start record exceptionally!");
                cancelNotification(201);
                // The notification is cancelled first; autoStart is true only for start, pause and
                // resume, so STOP_RECORD or LIVE, for example, pass false.
                boolean autoStart = "com.talrario.screen.recorder.notification.START_RECORD".equals(action) || "com.talrario.screen.recorder.notification.PAUSE_RECORD".equals(action) || "com.talrario.screen.recorder.notification.RESUME_RECORD".equals(action);
                ((RecorderApplication) RecorderApplication.getAppContext()).onRecordProcessDied(autoStart, "notification");
            }
        } else {
            // Local copy, so each helper gets the service that was bound when dispatch began.
            RecordService recorder = this.recorder;
            if ("com.talrario.screen.recorder.notification.START_RECORD".equals(action)) {
                startRecording(recorder);
            } else if ("com.talrario.screen.recorder.notification.PAUSE_RECORD".equals(action)) {
                pauseRecording(recorder);
            } else if ("com.talrario.screen.recorder.notification.RESUME_RECORD".equals(action)) {
                resumeRecording(recorder);
            } else if ("com.talrario.screen.recorder.notification.STOP_RECORD".equals(action)) {
                stopRecording(recorder);
            } else if ("com.talrario.screen.recorder.notification.CLOSE_NOTIFICATION".equals(action)) {
                // Close is refused with a toast while the GIF floating window or a live session is
                // active, and silently ignored while recording.
                if (GifRecorderManager.isFloatShowing()) {
                    ToastUtils.showShort(R.string.durec_recording_gif_exit);
                    ScreenUtils.closeNotificationShade(this.context);
                    return;
                }
                if (RecordingState.liveActive) {
                    ToastUtils.showShort(R.string.durec_cannot_exit_live_prompt);
                    ScreenUtils.closeNotificationShade(this.context);
                    return;
                }
                if (RecordingState.recording) {
                    return;
                }
                ((RecorderApplication) RecorderApplication.getAppContext()).startRecorder();
                logRecordEvent("exit");
            } else if ("com.talrario.screen.recorder.notification.CHECK".equals(action) || "com.talrario.screen.recorder.notification.WATCH".equals(action)) {
                if (videoPath != null) {
                    MediaActions.playVideo(this.context, videoPath, "notification");
                    // Removes 202 from NotificationRegistry; cancelById below cancels the posted
                    // notification itself.
                    cancelVideoNotification();
                } else {
                    Logger.info("RecNotification", "WATCH VIDEO EXCEPTION: VIDEO PATH IS NULL!");
                }
                NotificationPoster.cancelById(context, "202_", 202);
                ScreenUtils.closeNotificationShade(this.context);
                logVideoClick();
            } else if ("com.talrario.screen.recorder.notification.SHARE".equals(action)) {
                if (videoPath != null) {
                    MediaActions.shareVideo(context, videoPath, new ShareReportListener(this));
                    logShareClick();
                    cancelVideoNotification();
                } else {
                    Logger.info("RecNotification", "SHARE VIDEO EXCEPTION: VIDEO PATH IS NULL!");
                }
                NotificationPoster.cancelById(context, "202_", 202);
                ScreenUtils.closeNotificationShade(this.context);
            } else if ("com.talrario.screen.recorder.notification.DELETE".equals(action)) {
                if (videoPath != null) {
                    MediaActions.confirmDeleteVideo(this.context, videoPath, new ForwardingRecorderListener(this));
                    logDeleteClick();
                    cancelVideoNotification();
                } else {
                    Logger.info("RecNotification", "DELETE VIDEO EXCEPTION: VIDEO PATH IS NULL!");
                }
                NotificationPoster.cancelById(context, "202_", 202);
                ScreenUtils.closeNotificationShade(this.context);
            } else if ("com.talrario.screen.recorder.notification.WATCH_SCREENSHOT".equals(action)) {
                // Screenshot actions take the file from the "file_path" extra; a null bundle skips
                // the operation but still removes 203 from the registry.
                if (extra != null) {
                    String path = extra.getString("file_path");
                    ScreenshotOperator.watchScreenshot(this.context, path, "noti");
                }
                cancelScreenshotNotification();
            } else if ("com.talrario.screen.recorder.notification.DELETE_SCREENSHOT".equals(action)) {
                if (extra != null) {
                    String path = extra.getString("file_path");
                    ScreenshotOperator.deleteScreenshot(this.context, path, "noti");
                }
                NotificationPoster.cancelById(context, "203_", 203);
                cancelScreenshotNotification();
                ScreenUtils.closeNotificationShade(this.context);
            } else if ("com.talrario.screen.recorder.notification.SHARE_SCREENSHOT".equals(action)) {
                if (extra != null) {
                    String path = extra.getString("file_path");
                    ScreenshotOperator.shareScreenshot(this.context, path, "noti");
                }
                NotificationPoster.cancelById(context, "203_", 203);
                cancelScreenshotNotification();
                ScreenUtils.closeNotificationShade(this.context);
            } else if ("com.talrario.screen.recorder.notification.EDIT_SCREENSHOT".equals(action)) {
                if (extra != null) {
                    String path = extra.getString("file_path");
                    ScreenshotOperator.editScreenshot(context, path, "noti");
                }
                NotificationPoster.cancelById(context, "203_", 203);
                cancelScreenshotNotification();
                ScreenUtils.closeNotificationShade(context);

            } else if ("com.talrario.screen.recorder.notification.SHOW_FLOATING_WINDOW".equals(action)) {
                // Passes "Notification" as the source; this branch does not close the shade.
                Bundle bundle = new Bundle();
                bundle.putString("from", "Notification");
                FlagDispatcher.start(2, bundle);
                logWindowShow();
            } else if ("com.talrario.screen.recorder.notification.ENTER_HOME".equals(action)) {
                HomeActivity.openTab(this.context, "localVideos");
                ScreenUtils.closeNotificationShade(this.context);
                logLocalVideos();
            } else if ("com.talrario.screen.recorder.notification.OPEN_TOOLBOX".equals(action)) {
                ScreenUtils.closeNotificationShade(context);
                AnalyticsReporter.getInstance().reportLabelEvent("record_details", "record_tools", "noti");
                // When needsOverlayPermission returns true, this opens DrawOverlayPermissionActivity
                // and returns early. Otherwise it shows the toolbox directly. The "from" value
                // tells MIUI devices apart from all others.
                if (OverlayPermissionChecker.needsOverlayPermission(context)) {
                    // check requesting float permission
                    Bundle bundle = new Bundle();
                    if (ScreenUtils.isMiui()) {
                        bundle.putString("from", "miuiNotificationButton");
                    } else {
                        bundle.putString("from", "notificationButton");
                    }
                    DrawOverlayPermissionActivity.start(this.context, bundle);
                    return;
                } else {
                    FloatingToolbox.showToolbox(this.context);
                }
            } else if ("com.talrario.screen.recorder.notification.EDIT".equals(action)) {
                if (videoPath != null) {
                    MediaActions.openVideoEditor(context, videoPath, "noti");
                    logEditClick();
                    cancelVideoNotification();
                } else {
                    Logger.info("RecNotification", "EDIT VIDEO EXCEPTION: VIDEO PATH IS NULL!");
                }
                NotificationPoster.cancelById(context, "202_", 202);
                ScreenUtils.closeNotificationShade(this.context);
            } else if ("com.talrario.screen.recorder.notification.LIVE".equals(action)) {
                LiveEventReporter.reportLiveNotiClick();
                ScreenUtils.closeNotificationShade(context);
                // Same permission gate as the toolbox: without overlay permission it opens
                // DrawOverlayPermissionActivity with a source that tells MIUI apart from other
                // devices, then returns.
                if (OverlayPermissionChecker.needsOverlayPermission(context)) {
                    // check requesting float permission
                    Bundle bundle = new Bundle();
                    if (ScreenUtils.isMiui()) {
                        bundle.putString("from", "miuiNotificationButton");
                    } else {
                        bundle.putString("from", "notificationButton");
                    }
                    DrawOverlayPermissionActivity.start(this.context, bundle);
                    return;
                } else {
                    LiveStarter.start(this.context);
                }
            }
            // Starts an analytics session after every action except close; the early returns
            // above, such as a permission request, skip it.
            if (!"com.talrario.screen.recorder.notification.CLOSE_NOTIFICATION".equals(action)) {
                AnalyticsReporter.getInstance().startSession();
            }
        }
    }

    /**
     * Removes id 202 from NotificationRegistry only; the posted notification is cancelled
     * separately through NotificationPoster.
     */
    private void cancelVideoNotification() {
        NotificationRegistry.getInstance().removeNotification(202);
    }

    private void cancelScreenshotNotification() {
        NotificationRegistry.getInstance().removeNotification(203);
    }

    private void logWindowShow() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "window_show", "");
    }

    private void logLocalVideos() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "local_videos", "noti");
    }

    private void logRecordEvent(String event) {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", event, "noti");
    }

    private void logVideoClick() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "video_click", "noti");
    }

    private void logShareClick() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "share_click", "noti");
    }

    private void logEditClick() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "video_edit_click", "noti");
    }

    private void logDeleteClick() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "local_delete", "noti");
    }

    /**
     * Package-private analytics hooks for the result of a delete; the DELETE action passes this
     * object to ForwardingRecorderListener.
     */
    final void onDeleteSuccess() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "local_delete_success", "noti");
    }

    final void onDeleteFail() {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "local_delete_fail", "noti");
    }

}
