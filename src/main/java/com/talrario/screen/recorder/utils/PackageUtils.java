package com.talrario.screen.recorder.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Facts about this and other installed packages, and the intents that open them.
 */
public class PackageUtils {
    /**
     * The span searched for the recently used apps.
     */
    private static final int RECENT_WINDOW_MS = 10000;

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0L : info.firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0L : info.lastUpdateTime;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return packageName != null && packageInfo(context, packageName) != null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isPackageEnabled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The app's label, or null when the package is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        return getAppName(context, packageName);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }

    /**
     * Starts the package's launcher activity; false when it has none or it cannot start.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the link in whatever app handles it. Throws ActivityNotFoundException when none does.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the link in the given app, or in any app that handles it when that one cannot.
     */
    public static void openUrlInPackage(Context context, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, url);
        }
    }

    /**
     * Opens a store link ("market://..."). Throws ActivityNotFoundException when nothing handles
     * it.
     */
    public static void openMarket(Context context, String marketUri) {
        openUrl(context, marketUri);
    }

    /**
     * Opens the store page of the package, tagging the visit with its source.
     */
    public static void openMarket(Context context, String packageName, String source) {
        openUrl(context, "market://details?id=" + packageName + "&referrer=utm_source%3D" + source);
    }

    /**
     * The home screen app's package, or null when none is found.
     */
    public static String getLauncherPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    public static List<String> getRecentPackageNames(Context context) {
        return UsageAccessUtils.getRecentPackages(context, RECENT_WINDOW_MS);
    }

    public static List<String> getRecentClassNames(Context context) {
        try {
            return UsageAccessUtils.getRecentClassNames(context, RECENT_WINDOW_MS);
        } catch (Exception e) {
            return new java.util.ArrayList<>();
        }
    }

    public static int getLastDigitOfSdk(Context context) {
        return Build.VERSION.SDK_INT % 10;
    }

    /**
     * The last digit of the device's Android id read as a hex digit, modulo 10; -1 when there is
     * none.
     */
    public static int getLastDigitOfAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            return -1;
        }
        int digit = Character.digit(id.charAt(id.length() - 1), 16);
        return digit < 0 ? -1 : digit % 10;
    }

    /**
     * The distribution channel named by the manifest's "channel" meta-data, or "" when unset.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("channel");
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (Exception e) {
            // no channel
        }
        return "";
    }

    /**
     * Copies what the URI (a file or web address) holds into the file at localPath. Failures are
     * logged and leave whatever was written.
     */
    public static void copyData(String dataUri, String localPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new URL(dataUri).openStream();
            out = new FileOutputStream(localPath);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Logger.error("PackageUtils", "copyData failed: " + e);
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }
}
