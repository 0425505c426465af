/*
 * Walks componentGroups in order. For each group whose package is installed, it tries every listed
 * activity and then launches the package itself; a group whose attempts all fail passes control to
 * the next one. Returns false when no group succeeds, with no fallback to the platform page.
 * Support depends on ScreenUtils.isOppo(), and checkPermission always reports granted.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class OppoPermissionChecker implements PermissionChecker {

    /**
     * 0 pkg, 1+ component
     */

    private static final String[] oppoSafeEntries = new String[] {
            "com.oppo.safe", "com.oppo.safe.permission.PermissionSettingsActivity"
    };

    private static final String[] colorSafeEntries = new String[] {
            "com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"
    };
    private static final String[] colorOsSafeEntries = new String[] {
            "com.coloros.safecenter",
            "com.coloros.safecenter.permission.singlepage.PermissionSinglePageActivity",
            "com.coloros.safecenter.permission.PermissionManagerActivity"
    };
    private static final String[] securityPermEntries = new String[] {
            "com.coloros.securitypermission",
            "com.coloros.securitypermission.permission.singlepage.PermissionTabActivity"
    };

    /**
     * Array order is search order; each group follows the index layout described above.
     */
    private static final String[][] componentGroups = new String[][] {
            oppoSafeEntries, colorSafeEntries, colorOsSafeEntries, securityPermEntries
    };

    @Override
    public boolean isSupported() {
        return ScreenUtils.isOppo();
    }

    @Override
    public long getDelay() {
        return 0;
    }

    @Override
    public boolean checkPermission(Context ctx, String op) {
        return true;
    }

    @Override
    public boolean openPermissionSettings(Context ctx) {
        Logger.info("oppo-mode", "gotoAppPermissionActivity");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String[] comp : componentGroups) {
            // A group holding only a package and no component is skipped entirely, even if that
            // package is installed.
            if (comp.length > 1) {
                String pkg = comp[0];
                if (PackageUtils.isPackageInstalled(ctx, pkg)) {
                    for (int i = 1; i < comp.length; i++) {
                        // One intent is reused; setClassName replaces the previous component on
                        // each pass, while the new-task flag stays set.
                        intent.setClassName(pkg, comp[i]);
                        if (PermissionHelper.startSafely(ctx, intent)) {
                            return true;
                        }
                    }
                    // For example, with only colorOsSafeEntries installed, both of its activities
                    // are tried before this launcher attempt.
                    if (PackageUtils.launchApp(ctx, pkg)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
