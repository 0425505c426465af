/*
 * Reacts to any app-op change by checking whether this app now has usage access and, if it does,
 * opening the home screen's local videos tab; which op and package changed is ignored.
 */
package com.talrario.screen.recorder.main.settings;

import android.app.AppOpsManager;
import android.content.Context;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.utils.UsageAccessUtils;

final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {
    @Override
    public void onOpChanged(String op, String packageName) {
        // The listener has no context of its own, so it uses the application context, and a null
        // result skips the check.
        Context context = RecorderApplication.getAppContext();
        // Once usage access is granted, go back to the local videos tab.
        if (context != null && UsageAccessUtils.hasUsageAccess(context)) {
            HomeActivity.openTab(context, "localVideos");
        }
    }
}
