/*
 * Contract for a per-device checker: a support test, a delay value, a permission query by op name,
 * and opening a settings screen.
 */
package com.talrario.screen.recorder.main.permission;

import android.content.Context;

public interface PermissionChecker {

    boolean isSupported();

    long getDelay();

    boolean checkPermission(Context context, String op);

    boolean openPermissionSettings(Context context);
}
