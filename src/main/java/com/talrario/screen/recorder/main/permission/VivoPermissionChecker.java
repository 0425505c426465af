/*
 * Handles devices where ScreenUtils.isVivo() is true. checkPermission calls a device permission
 * manager by reflection and defaults to true when the class or method is missing or the call
 * fails. openPermissionSettings tries one activity in a security app, then launches that app, and
 * otherwise returns false with no platform fallback.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;

import java.lang.reflect.Method;

public class VivoPermissionChecker implements PermissionChecker {

    @Override
    public boolean isSupported() {
        return ScreenUtils.isVivo();
    }

    @Override
    public long getDelay() {
        return 0;
    }

    @Override
    public boolean checkPermission(Context ctx, String op) {
        boolean ret = true;
        try {
            Class clazz = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
            Method method = clazz.getMethod("checkCallingVivoPermission", String.class);
            // Only the op string is passed; package, pid and uid are not, unlike the reflective
            // query in MeizuPermissionChecker.
            ret = (Boolean) method.invoke(clazz, op);
        } catch (Exception ex) {
            // ignore
        }
        return ret;
    }

    @Override
    public boolean openPermissionSettings(Context ctx) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PackageUtils.isPackageInstalled(ctx, "com.iqoo.secure")) {
            intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
            if (PermissionHelper.startSafely(ctx, intent)) {
                return true;
            }
            if (PackageUtils.launchApp(ctx, "com.iqoo.secure")) {
                return true;
            }
        }
        return false;
    }
}
