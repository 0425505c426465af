package com.talrario.ad.base;

import android.content.Context;

import com.talrario.ad.stats.StatsHandler;
import com.talrario.ad.video.cache2.FileCacheProvider;

/**
 * Entry point of the ad module: reads the licence's sids, opens the video cache and starts the
 * strategy pulls of the stats handler.
 */
public class AdSdk {
    private static Context context;
    private static String environment = "prod";

    public static void init(Context ctx, String license) {
        context = ctx.getApplicationContext();
        SidStore.getInstance(context).load(license);
        FileCacheProvider.getInstance().init(context);
        StatsHandler.getInstance(context).startPull();
    }

    public static void setEnvironment(String env) {
        environment = env;
    }

    static String getEnvironment() {
        return environment;
    }

    public static Context getContext() {
        return context;
    }
}
