/*
 * Asks a device permission manager, by reflection, whether an op is granted, and opens the
 * device's app security screen. checkPermission maps the op name to an int code with the recorder
 * package's PermissionChecker.getOpCode and calls isGranted with the package name, pid and uid;
 * any failure yields false. getDelay returns 2000, the only non-zero delay among these checkers.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.talrario.screen.recorder.utils.ScreenUtils;

import java.lang.reflect.Method;

public class MeizuPermissionChecker implements PermissionChecker {
    @Override
    public boolean isSupported() {
        return ScreenUtils.isFlyme();
    }

    @Override
    public long getDelay() {
        return 2000;
    }

    @Override
    public boolean checkPermission(Context ctx, String op) {
        boolean ret = false;
        try {
            Class clazz = Class.forName("meizu.security.FlymePermissionManager");
            Method method = clazz.getMethod("isGranted", int.class, String.class, int.class, int.class);
            int opCode = com.talrario.screen.recorder.main.recorder.permission.PermissionChecker.getOpCode(op);
            // The Class object is passed as receiver, which reflection ignores when the method is
            // static; a null result would throw on unboxing and also end as false.
            ret = (Boolean) method.invoke(clazz, opCode, ctx.getPackageName(), Process.myPid(), Process.myUid());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean openPermissionSettings(Context ctx) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", ctx.getPackageName());
        if (!PermissionHelper.startSafely(ctx, intent)) {
            // Clearing the action lets the explicit component alone resolve the second attempt.
            intent.setAction(null);
            intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
            return PermissionHelper.startSafely(ctx, intent) || DefaultPermissionChecker.openPermissionPage(ctx);
        }
        return true;
    }
}
