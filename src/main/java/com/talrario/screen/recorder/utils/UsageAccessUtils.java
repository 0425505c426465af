package com.talrario.screen.recorder.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Utilities for access the usage information for the system.
 */
public class UsageAccessUtils {
    /**
     * Set on first use by ensureUsageStatsManager and shared by all later calls. It is never
     * reset.
     */
    private static UsageStatsManager usageStatsManager = null;

    /**
     * Opens the settings for usage access.
     *
     * @param fragment       The fragment to execute the operation.
     * @param requestCode    The request code delivered back when the activity closes.
     * @throws UsageAccessException Thrown when the operation doesn't success.
     */
    public static void openSettings(Fragment fragment, int requestCode) throws UsageAccessException {
        try {
            // Any failure to start the activity, for example when no screen handles the action,
            // becomes a UsageAccessException.
            fragment.startActivityForResult(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
        } catch (Exception e) {
            throw new UsageAccessException();
        }
    }

    /**
     * Checks if the app is allowed to get usage access.
     * @return true if usage access has been allowed.
     */
    public static boolean hasUsageAccess(Context context) {
        boolean result = false;
        AppOpsManager appOps = (AppOpsManager) (context.getApplicationContext()
                .getSystemService(Context.APP_OPS_SERVICE));
        if (appOps != null) {
            try {
                int mode = 0;
                // Only MODE_ALLOWED counts as granted. MODE_DEFAULT and every other mode give
                // false.
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                        context.getPackageName());
                result = mode == AppOpsManager.MODE_ALLOWED;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Checks if the usage setting is available.
     */
    public static boolean isSettingsAvailable(Context context) {
        // Lets callers check before openSettings, which throws when no activity handles this
        // action.
        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = context.getApplicationContext().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Gets the recently used package.
     *
     * @param timeWindowInMs The time window for searching, it will search [now - timeWindowInMs, now]
     * @return The last used package name.
     */
    public static String getRecentPackage(Context context, int timeWindowInMs) {
        // The int window limits the span to Integer.MAX_VALUE ms, about 24.8 days.
        long now = System.currentTimeMillis();
        return getLastPackageInRange(context, now - timeWindowInMs, now);
    }

    /**
     * Gets the package name of the last used app in the time range.
     *
     * @param fromTime The start time in milliseconds.
     * @param toTime   The end time in milliseconds.
     * @return The last used app package name, or null if no apps are launched in the time range.
     */
    public static String getLastPackageInRange(Context context, long fromTime, long toTime) {
        List<String> list = getPackagesInRange(context, fromTime, toTime);
        if (list != null && list.size() > 0) {
            // Returns the final entry of the list, or null when nothing moved to the foreground in
            // the range.
            return list.get(list.size() - 1);
        }
        return null;
    }

    /**
     * Gets the package names of the recently used apps in the time range.
     *
     * @param timeInMs The time window in ms to search. The time window is from [current - time in milliseconds, current]
     * @return The list of package names between the time for all the recently launched apps.
     */
    public static List<String> getRecentPackages(Context context, int timeInMs) {
        long now = System.currentTimeMillis();
        return getPackagesInRange(context, now - timeInMs, now);
    }

    /**
     * Gets the package names of the recently used apps in the time range.
     *
     * @param fromTime The start time in milliseconds
     * @param toTime   The end time in milliseconds.
     */
    public static List<String> getPackagesInRange(Context context, long fromTime, long toTime) {
        // Returns an empty list, never null, when the query throws. A package appears once for
        // each move to the foreground, so duplicates are possible.
        ensureUsageStatsManager(context);
        UsageEvents usageEvents = null;
        List<String> pkgNames = new ArrayList<>();
        try {
            // If the service lookup gave null, the resulting NullPointerException is caught here
            // and an empty list is returned.
            usageEvents = usageStatsManager.queryEvents(fromTime, toTime);
        } catch (Exception e) {
            return pkgNames;
        }
        UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents.hasNextEvent()) {
            // One Event object is reused for every step, so its fields must be read before the
            // next call.
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            // Only foreground moves are collected, in the order the iterator returns them. Every
            // event is logged, whether or not it is collected.
            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkgNames.add(event.getPackageName());
            }
            Logger.info("UsageAccessUtils", "event type:" + eventType + ", package:" + event.getPackageName() +
                    ", className:" + event.getClassName() + ",timeStamp: " + new Date(event.getTimeStamp()).toGMTString());
        }
        return pkgNames;
    }

    /**
     * Gets the class name of the last activity moved to the foreground within the time window in milliseconds.
     */
    public static String getRecentClassName(Context context, int timeWindowMs) {
        List<String> classNames = getRecentClassNames(context, timeWindowMs);
        // Returns null when no activity moved to the foreground in the window.
        if (classNames.size() > 0) {
            return classNames.get(classNames.size() - 1);
        }
        return null;
    }

    /**
     * Unlike getPackagesInRange, this lets exceptions from the query propagate.
     */
    public static List<String> getRecentClassNames(Context context, int timeWindowMs) {
        ensureUsageStatsManager(context);
        long now = System.currentTimeMillis();
        UsageEvents usageEvents = usageStatsManager.queryEvents(now - timeWindowMs, now);
        UsageEvents.Event event = new UsageEvents.Event();
        ArrayList<String> classNames = new ArrayList<>();
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                classNames.add(event.getClassName());
            }
            Logger.info("UsageAccessUtils", "event type:" + eventType + ", package:" + event.getPackageName() +
                    ", className:" + event.getClassName() + ",timeStamp: " + new Date(event.getTimeStamp()).toGMTString());
        }
        return classNames;
    }

    /**
     * Looks up the service once, through the application context.
     */
    private static void ensureUsageStatsManager(Context context) {
        if (usageStatsManager == null) {
            usageStatsManager = (UsageStatsManager) context.getApplicationContext()
                    .getSystemService(Context.USAGE_STATS_SERVICE);
            hasUsageAccess(context);
        }
    }
}
