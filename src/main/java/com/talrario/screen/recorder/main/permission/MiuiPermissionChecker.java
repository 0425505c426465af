/*
 * Opens the app permission editor when ScreenUtils.isMiui() is true. It tries an editor action
 * first, then each activity listed in miuiActivities inside its package, then a launch of that
 * package, and finally the platform page from DefaultPermissionChecker. checkPermission always
 * reports granted.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class MiuiPermissionChecker implements PermissionChecker {

    /**
     * Index 0 is the package; later entries are activity names tried in order within it.
     */
    private static final String[] miuiActivities = new String[] {
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity",
            "com.miui.permcenter.permissions.AppPermissionsEditorActivity",
            "com.miui.permcenter.MainAcitivty"
    };

    @Override
    public boolean isSupported() {
        return ScreenUtils.isMiui();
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
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_pkgname",ctx.getPackageName());
        if (!PermissionHelper.startSafely(ctx, intent)) {
            intent.setAction(null);
            // The length and null checks guard an empty table; with the current four entries, pkg
            // is the first entry and three activities are tried.
            String pkg = miuiActivities.length > 0 ? miuiActivities[0] : null;
            if (pkg != null && PackageUtils.isPackageInstalled(ctx, pkg) && miuiActivities.length > 1) {
                for (int i = 1; i < miuiActivities.length; i++) {
                    intent.setClassName(pkg, miuiActivities[i]);
                    if (PermissionHelper.startSafely(ctx, intent)) {
                        return true;
                    }
                }
            }
            // Also reached when the package is not installed, so launchApp still gets a try before
            // the platform page.
            if (pkg == null || !PackageUtils.launchApp(ctx, pkg)) {
                return DefaultPermissionChecker.openPermissionPage(ctx);
            }
            return true;
        }
        return true;
    }
}
