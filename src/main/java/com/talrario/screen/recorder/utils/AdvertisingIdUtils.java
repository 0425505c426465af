package com.talrario.screen.recorder.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The Google advertising id. Play services answer over IPC, so this must run off the main thread.
 */
public class AdvertisingIdUtils {
    private static final String TAG = "AdvertisingIdUtils";

    /**
     * Null when Play services are missing or do not answer.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null ? null : info.getId();
        } catch (Exception e) {
            Logger.warn(TAG, "no advertising id: " + e);
            return null;
        }
    }
}
