// Stand-in for the StartApp ad SDK: loads no ad.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * SDK set-up. The app id is kept; no ad network is contacted.
 */
public class StartAppSDK {
    private static String appId;
    private static boolean returnAds;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAds = returnAds;
        Log.d("StartAppSDK", "init " + appId + ", no ad network");
    }
}
