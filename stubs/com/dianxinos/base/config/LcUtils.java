// Stand-in for the DianXin base SDK: answers as a device with no such service.
package com.dianxinos.base.config;

import android.content.Context;

/**
 * The install channel ("lc"). No channel is set on this device.
 */
public class LcUtils {
    public static String getLc(Context context) {
        return "";
    }
}
