package com.talrario.ad.video.cache2;

import android.content.Context;

import java.io.File;

/**
 * Process-wide access to the video file cache; AdSdk.init opens it.
 */
public class FileCacheProvider {
    private static final FileCacheProvider instance = new FileCacheProvider();
    private VideoDiskCache cache;

    public static FileCacheProvider getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (cache == null) {
            cache = new VideoDiskCache(new File(context.getCacheDir(), "ad_video"));
        }
    }

    /**
     * The cached file for a video key, or null when it is not cached or the cache is not open.
     */
    public synchronized File getFile(String key) {
        return cache == null ? null : cache.getFile(key);
    }
}
