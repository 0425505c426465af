/*
 * Decides whether a permission is usable by chaining checks that can each veto it: the standard
 * runtime grant, the app-ops mode for the permission's op code, the system permission controller
 * reached through reflection, and a device-specific checker from PermissionHelper. checkPermission
 * runs them in that order, logs each outcome under one tag, and stops at the first denial. The
 * reflective checks count a failure to reach hidden APIs as a pass, so where those APIs are
 * missing only the other checks decide.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.permission.PermissionHelper;
import com.talrario.screen.recorder.utils.Logger;

import java.lang.reflect.Method;

public class PermissionChecker {
    /**
     * Before Android M, permissions are granted at install time, so checkSelfPermission is
     * consulted only on M and later. A null permission throws before any check.
     */
    public static boolean isRuntimeGranted(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * The cheap public check runs first, and the reflective ones run only after it passes. Any
     * single denial returns false.
     */
    public static boolean checkPermission(Context context, String permission) {
        String tag = "permchk";
        if (isRuntimeGranted(context, permission)) {
            Logger.info(tag, "Permission <" + permission + "> is granted");
        } else {
            Logger.info(tag, "Permission <" + permission + "> is denied");
            return false;
        }
        if (checkOpAllowed(context, permission)) {
            Logger.info(tag, "Permission <" + permission + "> is granted by op manager");
        } else {
            Logger.info(tag, "Permission <" + permission + "> is denied by op manager");
            return false;
        }
        if (checkPermissionController(permission)) {
            Logger.info(tag, "Permission <" + permission + "> is granted by permission controller");
        } else {
            Logger.info(tag, "Permission <" + permission + "> is denied by permission controller");
            return false;
        }
        if (PermissionHelper.getChecker().checkPermission(context, permission)) {
            Logger.info(tag, "Permission <" + permission + "> is granted by special device model");
            return true;
        }
        Logger.info(tag, "Permission <" + permission + "> is denied by special device model");
        return false;
    }

    /**
     * Gets the hidden "permission" system service through ServiceManager, wraps it with
     * IPermissionController.Stub.asInterface, and asks it about this process's pid and uid. Any
     * exception along the way returns true, so this check never denies when it cannot run.
     * Examples are a missing class, a renamed method, or a null interface.
     */
    public static boolean checkPermissionController(String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        boolean invokeSucc = false;
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            IBinder binder = (IBinder) getService.invoke(serviceManagerClass, "permission");
            Class<?> stub = Class.forName("android.os.IPermissionController$Stub");
            Method asInterface = stub.getMethod("asInterface", IBinder.class);
            Object iPermissionController = asInterface.invoke(stub, binder);
            Class<?> iPermissionControllerClass = iPermissionController.getClass();
            // The method is looked up on the runtime class of the object that asInterface
            // returned, not on the interface itself.
            Method checkPermission = iPermissionControllerClass.getDeclaredMethod("checkPermission", String.class, int.class, int.class);
            invokeSucc = (boolean) checkPermission.invoke(iPermissionController, permission, Process.myPid(), Process.myUid());
        } catch (Exception e) {
            return true;
        }
        return invokeSucc;
    }

    /**
     * Returns false only when an op code above zero exists and checkOp runs and reports a mode
     * other than MODE_ALLOWED. A permission without an op code (-1) counts as allowed, and so does
     * a reflection failure.
     */
    public static boolean checkOpAllowed(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
        Class<?> appOpsManagerClass = appOpsManager.getClass();

        int opCode = getOpCode(permission);
        // The test is > 0, not >= 0, so an op code of 0 is skipped just like -1.
        if (opCode > 0) {
            try {
                Method checkOpMethod = appOpsManagerClass.getMethod("checkOp", int.class, int.class, String.class);
                // Outside an incoming binder call, Binder.getCallingUid() returns this process's
                // own uid.
                int result = ((int) checkOpMethod.invoke(appOpsManager, opCode, Binder.getCallingUid(), context.getPackageName()));
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
            }
        }

        return true;
    }

    /**
     * On M and later, asks AppOpsManager.permissionToOpCode by reflection. Before M, or when that
     * call fails or gives a negative value, opCode stays negative and the fixed fallback table
     * decides.
     */
    public static int getOpCode(String permission) {
        int opCode = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method permissionToOpCode = AppOpsManager.class.getMethod("permissionToOpCode", String.class);
                opCode = (Integer) permissionToOpCode.invoke(AppOpsManager.class, permission);
            } catch (Exception e) {
            }
        }
        if (opCode < 0) {
            return getFallbackOpCode(permission);
        }
        return opCode;
    }

    /**
     * Only audio recording and camera have fixed codes. Every other permission gets -1, which
     * checkOpAllowed treats as allowed.
     */
    private static int getFallbackOpCode(String permission) {
        if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
            return 27;
        } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
            return 26;
        } else {
            return -1;
        }
    }
}
