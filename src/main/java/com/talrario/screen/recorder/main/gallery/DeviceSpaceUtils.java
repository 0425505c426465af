/*
 * Checks free storage for recordings and wraps a few device queries. hasEnoughSpace is the strict
 * variant: it throws StorageException when the path is empty or missing. getUsableSpaceAt,
 * getUsableSpace and getTotalSpace return 0 for those same cases instead of throwing.
 * hasEnoughDefaultSpace applies the strict check to the record root from StoragePaths.
 */
package com.talrario.screen.recorder.main.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.dianxinos.common.util.DeviceInfo;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.io.File;

public class DeviceSpaceUtils {
    private static final String TAG = "DuDeviceUtils";

    public static boolean hasEnoughSpace(String path, long residualSpace) throws StorageException {
        if (TextUtils.isEmpty(path)) {
            // The message includes the current record root and DeviceInfo's description of the app
            // context.
            throw new StorageException("the path can't be null or empty, current save storage = "
                    + StoragePaths.getRecordRoot() + " : " + DeviceInfo.describe(RecorderApplication.getAppContext()));
        }
        File file = new File(path);
        if (!new File(path).exists()) {
            throw new StorageException("the path should exists, path: " + file.getAbsolutePath()
                    + " : " + DeviceInfo.describe(RecorderApplication.getAppContext()));
        }
        final long space = file.getUsableSpace();
        // Bytes are logged as megabytes, so 1048576 bytes prints as 1.0M.
        Logger.info(TAG, "the available space of " + path + " is " + (space / 1024.0f / 1024.0f) + "M");
        Logger.info(TAG, "the free space of " + path + " is " + (file.getFreeSpace() / 1024.0f / 1024.0f) + "M");
        // The comparison is strict: with 500 MB usable and residualSpace of 500 MB, the result is
        // false.
        return space > residualSpace;
    }

    public static boolean hasEnoughDefaultSpace(long residualSpace) throws StorageException {
        return hasEnoughSpace(StoragePaths.getRecordRoot(), residualSpace);
    }

    public static void setStatusBarColor(Activity activity) {
        ScreenUtils.setStatusBarColor(activity, R.color.durec_colorPrimaryDark);
    }

    /**
     * A null or empty path yields 0 without touching the file system.
     */
    public static long getUsableSpaceAt(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return getUsableSpace(new File(path));
    }

    public static long getUsableSpace(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        return dir.getUsableSpace();
    }

    public static long getTotalSpace(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        return dir.getTotalSpace();
    }

    public static boolean isScreenOn(Context context) {
        boolean screenOn = true;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // If the service lookup or the call throws, the exception is dropped and the method
            // reports true.
            screenOn = pm.isScreenOn();
        } catch (Exception e) {
        }
        return screenOn;
    }
}
