/*
 * Reacts to app-op changes by checking whether the app may currently draw overlays and reporting
 * the answer through FloatingWindowManager.logFloatWindow. If the check throws, an exception tag
 * is reported instead.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.app.AppOpsManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.ScreenUtils;

final class AppOpsListener implements AppOpsManager.OnOpChangedListener {
    @Override
    public void onOpChanged(String op, String packageName) {
        // The op and package arguments are ignored, and the overlay permission is re-read each
        // time.
        try {
            if (ScreenUtils.canDrawOverlays(RecorderApplication.getAppContext())) {
                FloatingWindowManager.logFloatWindow("granted perm");
            } else {
                FloatingWindowManager.logFloatWindow("no granted perm");
            }
        } catch (Exception e) {
            FloatingWindowManager.logFloatWindow("op changed exception");
        }
    }
}
