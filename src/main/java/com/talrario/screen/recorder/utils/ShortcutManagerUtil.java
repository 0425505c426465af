package com.talrario.screen.recorder.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Asks the launcher to pin a home-screen shortcut that opens one of the app's activities. The
 * launcher confirms through a broadcast to the receiver named; a launcher that cannot pin gets no
 * request.
 */
public class ShortcutManagerUtil {
    private static final String TAG = "ShortcutManagerUtil";

    public static void install(Context context, String label, int iconRes, String activityClassName,
                               String receiverClassName) {
        createShortcut(context, label, iconRes, activityClassName, receiverClassName, null);
    }

    /**
     * The shortcut's id is the activity's class name, so asking again for the same activity
     * updates its shortcut. extras, when given, go with the intent that opens the activity.
     */
    public static void createShortcut(Context context, String label, int iconRes,
                                      String activityClassName, String receiverClassName, Bundle extras) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Logger.info(TAG, "launcher cannot pin shortcuts");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, activityClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, activityClassName)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        Intent callback = new Intent();
        callback.setClassName(context, receiverClassName);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, callback, flags);
        ShortcutManagerCompat.requestPinShortcut(context, info, pending.getIntentSender());
    }
}
