// Stand-in for the DianXin common-parameters SDK: answers as a device with no such service.
package com.dianxinos.a.a;

import android.content.Context;

/**
 * The device token the service hands out. There is no service, so there is no token.
 */
public class d_2 {
    public static String a(Context context) {
        return "";
    }
}
