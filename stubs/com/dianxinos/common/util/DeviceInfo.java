// Stand-in for the DianXin common SDK: describes the device from android.os.Build.
package com.dianxinos.common.util;

import android.content.Context;
import android.os.Build;

/**
 * A one-line description of the device for error messages.
 */
public class DeviceInfo {
    public static String describe(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
