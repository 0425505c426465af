// Stand-in for the DianXin common SDK: asks the package manager.
package com.dianxinos.common.core.util;

import android.content.Context;

/**
 * Which store installed a package; null when none is known.
 */
public class InstallerUtils {
    public static String getInstallerPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getInstallerPackageName(packageName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
