/*
 * Detects an upgrade by comparing the install and last-update times, and by comparing the current
 * version code with codes kept in AppSettings. When the saved code was lower, it is recorded as
 * the previous version.
 */
package com.talrario.screen.recorder.utils;

import android.content.Context;

import com.talrario.screen.recorder.config.AppSettings;

public class AppUpgradeChecker {

    /**
     * Check if the app was upgraded.
     */
    public static boolean isUpgraded(Context context) {
        boolean upgraded = false;
        long lastUpdateTime = PackageUtils.getLastUpdateTime(context);
        long installTime = PackageUtils.getInstallTime(context);
        Logger.info("DuPackageUtils", "lastUpdateTime:" + lastUpdateTime + ",installTime:" + installTime);
        int versionCode = PackageUtils.getVersionCode(context);
        int latestVersionCode = AppSettings.getLatestVersionCode();
        int savedVersionCode = AppSettings.getSavedVersionCode();
        Logger.info("DuPackageUtils", "current version code:" + versionCode + ", latest version code:"
                + latestVersionCode + ",current version code in SP:" + savedVersionCode);
        // Both conditions must hold: install 1000, update 2000, latest code 5 and current code 6
        // report an upgrade, while equal times never do.
        if (installTime < lastUpdateTime && latestVersionCode < versionCode) {
            if (versionCode != 0 && savedVersionCode < versionCode) {
                AppSettings.setPreviousVersionCode(savedVersionCode);
            }
            AppSettings.setSavedVersionCode(versionCode);
            upgraded = true;
        }
        return upgraded;
    }
}
