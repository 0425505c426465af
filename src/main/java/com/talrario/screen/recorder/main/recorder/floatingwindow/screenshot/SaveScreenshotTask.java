/*
 * Records which app was in front when a screenshot was saved, then passes the bitmap on for
 * display. It clears FileAttachInfoManager and stores the last recent class name and package name,
 * keyed by the file path. It adds the app name when one is found, clears temporary info, and
 * finally calls the manager's showBitmap.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.utils.PackageUtils;

import java.util.List;

class SaveScreenshotTask implements Runnable {

    final ScreenshotManager owner;
    final String path;
    final Bitmap bitmap;

    SaveScreenshotTask(ScreenshotManager manager, String path, Bitmap bitmap) {
        owner = manager;
        this.path = path;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        List<String> classNameList = PackageUtils.getRecentClassNames(owner.context);
        FileAttachInfoManager.clearAll();
        if (classNameList.size() > 0) {
            // The last element of the list is recorded. An empty list records no class name but
            // does not stop the package step.
            String name = classNameList.get(classNameList.size() - 1);
            FileAttachInfoManager.putInfo(path, "attach_classname_", name);
        }

        List<String> packageNameList = PackageUtils.getRecentPackageNames(owner.context);
        if (packageNameList.size() > 0) {
            // put package name
            String packageName = packageNameList.get(packageNameList.size() - 1);
            FileAttachInfoManager.putInfo(path, "attach_pkgname_", packageName);
            // put app name
            String appName = PackageUtils.getAppName(owner.context, packageName);
            // A null app name skips only that entry, because the package name has already been
            // stored.
            if (appName != null) {
                FileAttachInfoManager.putInfo(path, "attach_appname_", appName);
            }
        }
        FileAttachInfoManager.clearTempInfo();
        owner.showBitmap(bitmap, path);
    }
}
