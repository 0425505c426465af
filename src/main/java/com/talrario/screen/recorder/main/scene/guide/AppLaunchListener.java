/*
 * Reacts to another app coming to the foreground. While the floating window menu is open it does
 * nothing. Otherwise it logs the package name and passes it, with the application context, to
 * SceneGuideMonitor.handleForegroundApp.
 */
package com.talrario.screen.recorder.main.scene.guide;

import android.content.Context;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager2;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.monitor.StringCallback;

final class AppLaunchListener implements StringCallback {
    @Override
    public void onAppStarted(String pkgName) {
        Context context = RecorderApplication.getAppContext();
        if (FloatingWindowManager2.getInstance(context).isMenuOpen()) {
            return;
        }
        Logger.info("scgimge", "应用 " + pkgName + " 已启动");
        SceneGuideMonitor.handleForegroundApp(context, pkgName);
    }
}
