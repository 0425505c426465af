package com.talrario.screen.recorder.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network. Coarse network types: 1 Wi-Fi (and Ethernet), 4 mobile
 * data, -1 none.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 4;

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable(context, false);
    }

    /**
     * @param connecting also count a network that is still connecting
     */
    public static boolean isNetworkAvailable(Context context, boolean connecting) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return false;
        }
        return connecting ? info.isConnectedOrConnecting() : info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context, false);
    }

    public static boolean isWifi(Context context) {
        return getCoarseNetworkType(context) == TYPE_WIFI;
    }

    public static int getCoarseNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return TYPE_WIFI;
            default:
                return TYPE_MOBILE;
        }
    }

    public static int getNetworkType(Context context) {
        return getCoarseNetworkType(context);
    }
}
