/*
 * Wraps one installed package and keeps its PackageInfo only through a WeakReference. When the
 * garbage collector clears it, the info is fetched again from PackageLookup. Each fetch re-derives
 * uid and the system flag, and getLabel caches the trimmed label after its first successful load.
 */
package com.talrario.screen.recorder.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.lang.ref.WeakReference;

/**
 * Simple class for wrapping app information.
 */
public class AppInfo {
    public final String packageName;
    /**
     * The user id for the app.
     */
    public int uid = -1;
    /**
     * A flag indicating if the app is a system one.
     */
    public boolean isSystemApp;

    /**
     * The cached label for this app.
     */
    private String label;
    /**
     * The reference is weak so the PackageInfo can be reclaimed; getPackageInfo reloads it on
     * demand and stores the new one here.
     */
    private WeakReference<PackageInfo> packageInfoRef;

    AppInfo(PackageInfo packageInfo) {
        packageName = packageInfo.packageName;
        updateInfo(packageInfo);
    }

    private synchronized void updateInfo(PackageInfo packageInfo) {
        packageInfoRef = new WeakReference<PackageInfo>(packageInfo);
        final int flags = packageInfo.applicationInfo.flags;
        uid = packageInfo.applicationInfo.uid;
        // Updated system apps count as system apps too.
        isSystemApp = (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
    }

    public synchronized PackageInfo getPackageInfo() {
        if (packageInfoRef != null) {
            PackageInfo ret = packageInfoRef.get();
            if (ret != null) {
                return ret;
            }
        }
        PackageInfo packageInfo = PackageLookup.getPackageInfo(packageName);
        if (packageInfo == null) {
            return null;
        }
        updateInfo(packageInfo);
        return packageInfo;
    }

    public String getLabel() {
        if (label != null) {
            return label;
        }
        PackageInfo info = getPackageInfo();
        if (info == null) {
            // The package name is returned but not cached, so a later call tries the lookup again.
            return packageName;
        }
        label = trimLeadingWhitespace(info.applicationInfo.loadLabel(PackageLookup.packageManager).toString());
        return label;
    }

    private static String trimLeadingWhitespace(String s) {
        final int len = s.length();
        int st = 0;

        // Drops leading control characters, spaces and no-break spaces; a no-break space and a
        // space before Camera leave just Camera.
        while ((st < len) && (s.charAt(st) <= ' ' || (s.charAt(st) == '\u00A0'))) {
            st++;
        }

        return (st > 0) ? s.substring(st) : s;
    }
}
