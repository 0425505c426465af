// Stand-in for the DianXin common-parameters SDK: answers as a device with no such service.
package com.dianxinos.a.a;

import android.content.Context;

/**
 * The install channel. No channel is set on this device.
 */
public class c_2 {
    public static String a(Context context) {
        return "";
    }
}
