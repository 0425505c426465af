// Stand-in for the DianXin report service: there is no service, so nothing is sent.
package com.dianxinos.dxservice.core;

import android.content.Context;
import android.util.Log;

/**
 * Sends a feedback message. With no service it cannot be sent, and the answer says so.
 */
public class a_2 {
    public static boolean a(Context context, String appName, String appVersion, String message, String extra) {
        Log.d("DxService", "feedback not sent, no service: " + appName + " " + appVersion);
        return false;
    }
}
