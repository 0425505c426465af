/*
 * Fallback checker used when no device-specific checker matches: it reports itself supported, asks
 * for no delay, treats every op as granted and opens the platform's app permission screen.
 * openPermissionPage is static so other checkers can reuse it as their last resort. It tries the
 * manage-permissions action first, then the app details settings screen, and returns false only if
 * neither can start.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talrario.screen.recorder.utils.Logger;

public class DefaultPermissionChecker implements PermissionChecker {
    @Override
    public boolean isSupported() {
        return true;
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
        Logger.info("common-mode", "gotoAppPermissionActivity");
        return openPermissionPage(ctx);
    }

    public static boolean openPermissionPage(Context ctx) {
        final String p = "package";
        Intent intent = new Intent("android.intent.action.MANAGE_APP_PERMISSIONS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, ctx.getPackageName());
        if (PermissionHelper.startSafely(ctx, intent)) {
            return true;
        }
        // The same intent object is reused, so the new-task flag and the package extra carry over
        // to the details screen.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts(p, ctx.getPackageName(), null));
        if (PermissionHelper.startSafely(ctx, intent)) {
            return true;
        }
        return false;
    }
}
