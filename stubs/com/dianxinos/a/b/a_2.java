// Stand-in for the DianXin device-info SDK: answers as a device with no such service.
package com.dianxinos.a.b;

import android.content.Context;

/**
 * Device facts the SDK's service collects for reports (the operator in o, the network type in
 * s). Without the service they are all unknown: empty strings.
 */
public class a_2 {
    public static String k(Context context) {
        return "";
    }

    public static String l(Context context) {
        return "";
    }

    public static String o(Context context) {
        return "";
    }

    public static String p(Context context) {
        return "";
    }

    public static String s(Context context) {
        return "";
    }
}
