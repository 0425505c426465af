/*
 * Foreground service driven by the static start and stop helpers, which send "start_foreground" or
 * "stop_foreground" intents. On Android N and later, starting reuses the record notification's id
 * and Notification so no extra notification appears, and stopping removes it; below N stop has no
 * effect. Below N a separate notification with id 2000 is built and, from API 18,
 * ForegroundNotificationService is also started. onStartCommand returns START_REDELIVER_INTENT, so
 * the system redelivers the last intent after killing the service.
 */
package com.talrario.screen.recorder;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.AndroidRuntimeException;
import android.util.Pair;

import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.recorder.headsup.RecordNotification;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.notification.NotificationIconChecker;
import com.talrario.screen.recorder.utils.ForegroundErrorReporter;
import com.talrario.screenrecorder.R;

/**
 * 前台服务，提高保活等级
 */
public class ForegroundService extends Service {

    public ForegroundService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("start_foreground".equals(action)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 复用常驻前台，避免多一个通知
                    Pair<Integer, Notification> pair = RecordNotification.getInstance(
                            getApplicationContext()).getNotificationPair();
                    // Without a pair there is no foreground start at all on N and later.
                    if (pair != null) {
                        startForegroundSafely(pair.first, pair.second);
                    }
                } else {
                    Notification notification = buildForegroundNotification(
                            getApplicationContext());
                    if (notification != null) {
                        startForeground(2000, notification);
                        //api18<= Android <api24 开启一个辅助服务代替自身
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            startService(new Intent(getApplicationContext(), ForegroundNotificationService.class));
                        }
                    }
                }
            } else if ("stop_foreground".equals(action)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stopForeground(true);
                }
            }
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * startForeground can throw AndroidRuntimeException for an unusable notification; the id and
     * notification are reported and the service keeps running.
     */
    private void startForegroundSafely(int notificationId, Notification notification) {
        try {
            startForeground(notificationId, notification);
        } catch (AndroidRuntimeException e) {
            ForegroundErrorReporter.report(notificationId, notification, e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call goes through startService, so onStartCommand runs again every time, and
     * runThrottled calls this as often as once a minute.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ForegroundService.class);
        intent.setAction("start_foreground");
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent("stop_foreground");
        intent.setClass(context, ForegroundService.class);
        context.startService(intent);
    }

    /**
     * 构建前台服务的通知
     *
     * @param context 应用上下文
     */
    static Notification buildForegroundNotification(Context context) {
        // Returns null when neither icon resource is valid or the builder throws
        // NoSuchMethodError; onStartCommand then skips startForeground. The gray service icon is
        // tried first, then the launcher icon.
        Notification mForeNotification = null;
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            if (NotificationIconChecker.isValidIconResource(R.drawable.durec_gray_service_noti_icon)) {
                builder.setSmallIcon(R.drawable.durec_gray_service_noti_icon);
            } else if (NotificationIconChecker.isValidIconResource(R.mipmap.durec_ic_launcher)) {
                builder.setSmallIcon(R.mipmap.durec_ic_launcher);
            } else {
                return mForeNotification;
            }

            builder.setContentTitle(context.getString(R.string.app_name));
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // updates its extras; a tap opens HomeActivity in a new task or clears the task above
            // it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            mForeNotification = builder.build();
        } catch (NoSuchMethodError err) {
            AnalyticsReporter.reportError("进程保活时，创建透明通知异常", err);
        }

        return mForeNotification;
    }
}
