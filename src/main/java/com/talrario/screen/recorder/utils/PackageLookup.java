package com.talrario.screen.recorder.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talrario.screen.recorder.config.SdkInitializer;

/**
 * Looks packages up through the application's PackageManager.
 */
final class PackageLookup {
    static final PackageManager packageManager = SdkInitializer.getContext().getPackageManager();

    private PackageLookup() {
    }

    /**
     * With its signatures; null when the package is not installed.
     */
    static PackageInfo getPackageInfo(String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }

    static AppInfo getAppInfo(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? null : new AppInfo(info);
    }
}
