// Stand-in for the DianXin notification SDK: keeps its options, shows no notification.
package com.dianxinos.notify.ui;

import com.dianxinos.c.c.c_2;

/**
 * Set-up of the notification SDK.
 */
public class b_2 {
    private static c_2.d_2 options;

    public static void a(c_2.d_2 options) {
        b_2.options = options;
    }
}
