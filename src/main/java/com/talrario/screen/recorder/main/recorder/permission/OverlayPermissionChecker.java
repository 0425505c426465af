package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.os.Build;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class OverlayPermissionChecker {
    /**
     * Answers true when the overlay permission is missing, as its callers read it: on ROMs that
     * use the AppOps check, that is "not allowed", hence the inversion.
     */
    public static boolean hasOverlayPermission(Context context) {
        boolean z = false;
        if (ScreenUtils.isModelDependentOverlayRom()) {
            if (isRestrictedModel()) {
                z = true ^ checkOverlayFlag(context);
            } else {
                z = FloatingWindow.needsOverlayPermission(context);
            }
        } else if (ScreenUtils.isOpsOverlayRom()) {
            z = true ^ checkOverlayFlag(context);
        } else if (ScreenUtils.isAltOpsOverlayRom()) {
            z = true ^ checkOverlayFlag(context);
        } else {
            z = FloatingWindow.needsOverlayPermission(context);
        }
        return z;
    }

    /**
     * If the reflective lookup throws, this reports not allowed, so those ROMs treat the
     * permission as missing.
     */
    private static boolean checkOverlayFlag(Context context) {
        boolean z = false;
        try {
            return ScreenUtils.isOverlayBlocked(context);
        } catch (ReflectiveOperationException e) {
            return z;
        }
    }

    private static boolean isRestrictedModel() {
        return new DeviceBlacklist().isBlacklisted(Build.MODEL);
    }
}
