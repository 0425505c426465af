package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.os.Build;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class OverlayPermissionChecker {
    /**
     * Answers true when the overlay permission is missing: on ROMs that use the AppOps check, that
     * is "not allowed", hence the inversion.
     */
    public static boolean needsOverlayPermission(Context context) {
        boolean needsPermission = false;
        if (ScreenUtils.isModelDependentOverlayRom()) {
            if (isRestrictedModel()) {
                needsPermission = true ^ checkOverlayFlag(context);
            } else {
                needsPermission = FloatingWindow.needsOverlayPermission(context);
            }
        } else if (ScreenUtils.isOpsOverlayRom()) {
            needsPermission = true ^ checkOverlayFlag(context);
        } else if (ScreenUtils.isAltOpsOverlayRom()) {
            needsPermission = true ^ checkOverlayFlag(context);
        } else {
            needsPermission = FloatingWindow.needsOverlayPermission(context);
        }
        return needsPermission;
    }

    /**
     * If the reflective lookup throws, this reports not allowed, so those ROMs treat the
     * permission as missing.
     */
    private static boolean checkOverlayFlag(Context context) {
        try {
            return ScreenUtils.isAppOpsOverlayAllowed(context);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static boolean isRestrictedModel() {
        return new DeviceBlacklist().isBlacklisted(Build.MODEL);
    }
}
