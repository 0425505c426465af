// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.device;

import android.content.Context;

/**
 * Application facts that the ad requests carry; one per process.
 */
public class AppInfoHelper {
    private static AppInfoHelper instance;

    private final Context context;

    private AppInfoHelper(Context context) {
        this.context = context;
    }

    public static synchronized AppInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoHelper(context.getApplicationContext());
        }
        return instance;
    }
}
