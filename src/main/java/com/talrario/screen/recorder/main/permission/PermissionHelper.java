/*
 * Picks one PermissionChecker for the device and caches it in a static field, and offers
 * startSafely, which the checkers use to start activities without throwing. getChecker tries
 * candidates in createCheckers order and keeps the first whose isSupported returns true, or else a
 * DefaultPermissionChecker.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static PermissionChecker cachedChecker = null;

    private static List<PermissionChecker> createCheckers() {
        List<PermissionChecker> list = new ArrayList<>();
        list.add(new OppoPermissionChecker());
        list.add(new MeizuPermissionChecker());
        list.add(new MiuiPermissionChecker());
        list.add(new VivoPermissionChecker());
        list.add(new HuaweiPermissionChecker());
        return list;
    }

    public static PermissionChecker getChecker() {
        if (cachedChecker == null) {
            synchronized (PermissionHelper.class) {
                // List order is priority: if two checkers both report support, the earlier one
                // wins.
                for (PermissionChecker checker : createCheckers()) {
                    if (checker.isSupported()) {
                        cachedChecker = checker;
                        break;
                    }
                }
                if (cachedChecker == null) {
                    cachedChecker = new DefaultPermissionChecker();
                }
            }
        }
        return cachedChecker;
    }

    public static boolean startSafely(Context ctx, Intent intent) {
        // Resolution is checked first so an intent with no handler returns false instead of
        // throwing; any exception from startActivity also becomes false.
        if (PackageUtils.isIntentAvailable(ctx.getApplicationContext(), intent)) {
            try {
                ctx.startActivity(intent);
                return true;
            } catch (Exception ex) {
                // ignore
            }
        }
        return false;
    }
}
