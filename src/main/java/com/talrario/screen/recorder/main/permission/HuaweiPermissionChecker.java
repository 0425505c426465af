/*
 * Chooses a permission screen when ScreenUtils.isEmui() is true. It first targets a specific
 * activity inside the system manager package, then launches that package's main entry, and finally
 * falls back to DefaultPermissionChecker.openPermissionPage. checkPermission always reports
 * granted, and no delay is requested.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class HuaweiPermissionChecker implements PermissionChecker {
    @Override
    public boolean isSupported() {
        return ScreenUtils.isEmui();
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
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PackageUtils.isPackageInstalled(ctx, "com.huawei.systemmanager")) {
            intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            if (PermissionHelper.startSafely(ctx, intent)) {
                return true;
            }
            if (PackageUtils.launchApp(ctx, "com.huawei.systemmanager")) {
                return true;
            }
        }
        // goto the normal pages
        intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
        intent.putExtra("android.intent.extra.PACKAGE_NAME", ctx.getPackageName());
        // Only the availability check uses this intent; openPermissionPage builds a fresh one, so
        // the extra set here does not reach it.
        if (PackageUtils.isIntentAvailable(ctx, intent)) {
            return DefaultPermissionChecker.openPermissionPage(ctx);
        }
        return false;
    }
}
