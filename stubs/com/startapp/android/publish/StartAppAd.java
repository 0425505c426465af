// Stand-in for the StartApp ad SDK: loads no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

/**
 * Splash and back-press ads. There is no ad to show, so the activity carries on as if none came.
 */
public class StartAppAd {
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
