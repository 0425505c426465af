package com.talrario.screen.recorder.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * The package of the app in the foreground, for when usage access is not granted (see
 * UsageAccessUtils). From Android 5.0 the system shows an app only its own processes, so there it
 * finds the app itself when it is in front.
 */
public class PathResolver {

    /**
     * Null when no foreground app is found.
     */
    public static String resolve(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                    return tasks.get(0).topActivity.getPackageName();
                }
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && info.pkgList != null && info.pkgList.length > 0) {
                        return info.pkgList[0];
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("PathResolver", "resolve: " + e);
        }
        return null;
    }
}
