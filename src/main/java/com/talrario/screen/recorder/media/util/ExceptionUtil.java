/*
 * Reads the device manufacturer and model, falling back to an empty string with a logged error if
 * reading throws, and checks whether a path has room for a given byte count.
 */
package com.talrario.screen.recorder.media.util;

import android.os.Build;
import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;

import java.io.File;

public class ExceptionUtil {
    public static String getManufacturer() {
        String result;
        try {
            result = Build.MANUFACTURER;
            return result;
        } catch (Exception e) {
            Logger.error("DeviceUtil", "Failed to get the hw info.", e);
            return "";
        }
    }

    public static String getModel() {
        String result;
        try {
            result = Build.MODEL;
            return result;
        } catch (Exception e) {
            Logger.error("DeviceUtil", "failed to get the model info.", e);
            return "";
        }
    }

    /**
     * A null, empty or nonexistent path gives false; otherwise usable space must be strictly
     * greater than requiredBytes, and free space is only logged. Example: requiredBytes 1048576
     * logs need space 1.0M.
     */
    public static boolean hasEnoughSpace(String path, long requiredBytes) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                long usableSpace = file.getUsableSpace();
                Logger.info("DeviceUtil", "need space " + (((float) requiredBytes) / 1024.0f / 1024.0f) + "M");
                Logger.info("DeviceUtil", "the available space of " + path + " is " + (((float) usableSpace) / 1024.0f / 1024.0f) + "M");
                Logger.info("DeviceUtil", "the free space of " + path + " is " + (((float) file.getFreeSpace()) / 1024.0f / 1024.0f) + "M");
                return usableSpace > requiredBytes;
            }
        }
        return false;
    }
}
